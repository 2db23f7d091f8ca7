/*
 * Takes a mileage value as text and returns it to the calling screen as an activity result. A
 * watcher warns while the user types once the number reaches 100000000. The save button checks the
 * decimal format and the same limit again before it sets RESULT_OK with the text under "mileage".
 */
package com.zenmelia.guiyangwuliu.ui.goodsSupply;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.util.VerifyUtil;
import com.zenmelia.guiyangwuliu.widget.MyEditText;

/**
 * 里程数
 */
public class MileageActivity extends BaseInteractActivity implements View.OnClickListener
{
	private MyEditText et_mileage;
	public MileageActivity()
	{
		super( R.layout.act_mileage );
	}

	@Override
	public void onClick( View v )
	{
		switch ( v.getId() )
		{
			case R.id.tv_right:
				if ( !VerifyUtil.isDecimal( et_mileage.getText().toString() ) )
				{
					showToast( "输入格式不正确" );
				}else if ( Double.valueOf( et_mileage.getText().toString() )>= 100000000 )
				{
					// 100000000 is the first nine-digit whole number, so 99999999.99 passes, while
					// "123456789" (1.23456789e8) is refused here.
					showToast( "里程数最多输入8位整数+2位小数!" );
				}else
				{
					Intent intent = new Intent( this, IssueGoodsActivity.class );
					// The raw text is returned rather than the parsed double, so "12.50" comes
					// back as "12.50".
					intent.putExtra( "mileage", et_mileage.getText().toString() );
					setResult( RESULT_OK, intent );
					finish();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onSuccess( BaseModel res )
	{
	}

	@Override
	protected void getData()
	{
	}

	@Override
	protected void findView()
	{
		tv_title.setText( "里程数" );
		tv_right.setText( "保存" );
		tv_right = findViewById( R.id.tv_right );
		tv_right.setOnClickListener( this );
		et_mileage = findViewById( R.id.et_mileage );
		et_mileage.addTextChangedListener( new TextWatcher()
		{
			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count )
			{
				if ( s.toString().length() > 0 )
				{
					// isNumeric guards the parse. The warning only shows a toast and leaves the
					// text as typed, so the save check still refuses it.
					if ( VerifyUtil.isNumeric( s.toString() )&&Double.valueOf( s.toString() )>= 100000000 )
					{
						showToast( "里程数最多输入8位整数+2位小数!" );
					}
					VerifyUtil.checkDecimal( s.toString(), et_mileage, 2 );
				}

			}

			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after )
			{
			}

			@Override
			public void afterTextChanged( Editable s )
			{
			}
		} );
	}
	
	@Override
	protected void refreshView()
	{
	}
}
