/*
 * Lets the user choose a truck type from entries parsed out of the cartype_data.xml asset, or
 * enter one through a dialog when "其他" is tapped, and hands the choice back under "resulttype".
 * selectCartype holds the picks, and refreshData redraws them as chips in myViewGroup that remove
 * themselves when tapped. Adds happen only while selectCartype is empty, whether from the list or
 * from the dialog reply through mHandler, so at most one type is held. Confirming without a pick
 * only shows a toast.
 */
package com.zenmelia.guiyangwuliu.ui.goodsSupply;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.adapter.SelectCartypeAdapter;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.util.XmlParserHandler;
import com.zenmelia.guiyangwuliu.widget.MyDialog;
import com.zenmelia.guiyangwuliu.widget.MyViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class SelectCartypeActivity extends BaseInteractActivity implements View.OnClickListener
{
	private ListView lv_list;
	private MyViewGroup myViewGroup;
	/**
	 * Rows for the adapter. Because initDatas swaps in a new list, getData must run before
	 * findView for the adapter to see the parsed types.
	 */
	private ArrayList<String> list;	
	private SelectCartypeAdapter adapter;
	/**
	 * Chosen types; the size checks before each add keep it to one entry.
	 */
	private ArrayList<String> selectCartype;
	private LinearLayout ll_selectitem;

	public SelectCartypeActivity()
	{
		super( R.layout.act_select_cartype );
	}

	@Override
	public void onClick( View v )
	{
		switch ( v.getId() )
		{
			case R.id.tv_right:
				if ( selectCartype.size() > 0 )
				{
					Intent intent = new Intent();
					// Comma-joins the picks without a trailing comma: ["X","Y"] gives "X,Y", and a
					// single pick is returned unchanged.
					StringBuffer typeSb=new StringBuffer();
					for (int i = 0; i < selectCartype.size(); i++)
					{
						if ( i == selectCartype.size()-1 )
						{
							typeSb.append( selectCartype.get( i ) );
						}else
						{
							typeSb.append( selectCartype.get( i )+"," );
						}
					}
					intent.putExtra( "resulttype", typeSb.toString());
					setResult( RESULT_OK, intent );
					finish();
				}
				else
				{
					showToast( "你还没选择车型" );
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
		list = new ArrayList<String>();
		selectCartype = new ArrayList<String>();
		initDatas( "cartype_data.xml" );
	}

	@Override
	protected void findView()
	{
		tv_title.setText( "选择车型" );
		tv_right.setText( "确定" );
		tv_right.setOnClickListener( this );
		ll_selectitem = findViewById( R.id.ll_selectitem );
		lv_list = findViewById( R.id.lv_list );
		adapter = new SelectCartypeAdapter( this, list );
		lv_list.setAdapter( adapter );
		myViewGroup = findViewById( R.id.myViewGroup );
		lv_list.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				// Tapping "其他" asks for free text instead of picking that row.
				if ( !"其他".equals( list.get( position ) ) )
				{
					// Returns early when the tapped type is already chosen, so duplicates are
					// never stored.
					for (int i = 0; i < selectCartype.size(); i++)
					{
						if ( list.get( position ).equals( selectCartype.get( i ) ) )
						{
							return;
						}
					}
					if ( selectCartype.size() < 1 )
					{
						ll_selectitem.setVisibility( View.VISIBLE );
						selectCartype.add( list.get( position ) );
						refreshData();
					}
				}
				else
				{
					// The typed type arrives in mHandler as msg.obj with what == 1.
					MyDialog.showDialog( SelectCartypeActivity.this, list, null, mHandler, 1 );
				}
			}
		} );
	}

	@Override
	protected void refreshView()
	{
	}

	/** 自定义handler传递 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{
			switch ( msg.what )
			{
				case 1:
					// Stops with a toast when the typed type is empty.
					if ( TextUtils.isEmpty( String.valueOf( msg.obj ) ) )
					{
						showToast( "车型不能为空" );
						return;
					}
					if ( selectCartype.size() < 1 )
					{
						ll_selectitem.setVisibility( View.VISIBLE );
						selectCartype.add( String.valueOf( msg.obj ) );
						refreshData();
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Reads the asset through a SAX parser and XmlParserHandler, then takes the handler's list as
	 * the options. Any IO, configuration or XML failure only prints a stack trace, so list stays
	 * as getData left it.
	 */
	private void initDatas( String xmlName )
	{
		AssetManager asset = getAssets();// 获得assets资源管理器
		try
		{
			// 使用IO流读取xml文件
			InputStream input = asset.open( xmlName );

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse( input, handler );
			input.close();
			list = handler.getDataList();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		catch ( ParserConfigurationException e )
		{
			e.printStackTrace();
		}
		catch ( SAXException e )
		{
			e.printStackTrace();
		}
	}

	protected void refreshData()
	{
		// Clears and re-inflates every chip so the index captured by each click listener lines up
		// with selectCartype.
		myViewGroup.removeAllViews();
		// 动态添加控件
		for (int i = 0; i < selectCartype.size(); i++)
		{
			View rl = ( (LayoutInflater)getSystemService( LAYOUT_INFLATER_SERVICE ) ).inflate( R.layout.select_group, null );
			TextView tv_text = rl.findViewById( R.id.tv_text );
			tv_text.setText( selectCartype.get( i ) );
			myViewGroup.addView( rl );
		}

		// 点击删除
		for (int i = 0; i < myViewGroup.getChildCount(); i++)
		{
			final int index = i;
			myViewGroup.getChildAt( i ).setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					// The list is redrawn after the removal so the remaining chips get fresh
					// indices; the bar is hidden when the last type is gone.
					selectCartype.remove( selectCartype.get( index ) );
					if ( selectCartype.size() == 0 )
					{
						ll_selectitem.setVisibility( View.GONE );
					}
					refreshData();
				}
			} );
		}
	}
}
