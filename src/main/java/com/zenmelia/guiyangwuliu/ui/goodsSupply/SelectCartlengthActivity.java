/*
 * Lets the user pick a truck length from a list parsed from the carlength_data.xml asset, or type
 * one into a dialog when the "其他" row is tapped, and returns the choice as a result. The picks
 * live in selectCarlength, which refreshData mirrors as tappable chips inside myViewGroup; tapping
 * a chip removes that pick. The list tap and the dialog reply both add only while nothing is
 * picked, so the selection holds at most one entry. The confirm button will not finish until one
 * is chosen.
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
import com.zenmelia.guiyangwuliu.adapter.SelectCarlengthAdapter;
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

public class SelectCartlengthActivity extends BaseInteractActivity implements View.OnClickListener
{
	private ListView lv_list;
	private MyViewGroup myViewGroup;
	/**
	 * Options shown by the adapter. initDatas replaces this list, so the adapter built in findView
	 * shows the parsed entries only if getData has run first.
	 */
	private ArrayList<String> list;	
	private SelectCarlengthAdapter adapter;
	/**
	 * Current picks in the order they were added, capped at one by the size checks before each
	 * add.
	 */
	private ArrayList<String> selectCarlength;
	private LinearLayout ll_selectitem;

	public SelectCartlengthActivity()
	{
		super( R.layout.act_select_carlength );
	}

	@Override
	public void onClick( View v )
	{
		switch ( v.getId() )
		{
			case R.id.tv_right:
				if ( selectCarlength.size() > 0 )
				{
					Intent intent = new Intent();
					// Joins the picks with commas and no trailing separator, e.g. ["A","B"] gives
					// "A,B"; a single pick is returned as just that value.
					StringBuffer lengthSb=new StringBuffer();
					for (int i = 0; i < selectCarlength.size(); i++)
					{
						if ( i == selectCarlength.size()-1 )
						{
							lengthSb.append( selectCarlength.get( i ) );
						}else
						{
							lengthSb.append( selectCarlength.get( i )+"," );
						}
					}
					
					intent.putExtra( "resultlength", lengthSb.toString());
					setResult( RESULT_OK, intent );
					finish();
				}
				else
				{
					showToast( "你还没选择车长" );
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
		selectCarlength = new ArrayList<String>();
		initDatas( "carlength_data.xml" );
	}

	@Override
	protected void findView()
	{
		tv_title.setText( "选择车长" );
		tv_right.setText( "确定" );
		tv_right.setOnClickListener( this );
		ll_selectitem = findViewById( R.id.ll_selectitem );
		lv_list = findViewById( R.id.lv_list );
		adapter = new SelectCarlengthAdapter( this, list );
		lv_list.setAdapter( adapter );
		myViewGroup = findViewById( R.id.myViewGroup );
		lv_list.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				// "其他" is an entry that opens the input dialog instead of being picked itself.
				if ( !"其他".equals( list.get( position ) ) )
				{
					// Ignores a value that is already picked, so the same length never appears
					// twice.
					for (int i = 0; i < selectCarlength.size(); i++)
					{
						if ( list.get( position ).equals( selectCarlength.get( i ) ) )
						{
							return;
						}
					}
					if ( selectCarlength.size() < 1 )
					{
						ll_selectitem.setVisibility( View.VISIBLE );
						selectCarlength.add( list.get( position ) );
						refreshData();
					}
				}
				else
				{
					// The dialog's answer comes back through mHandler with what == 1, the case
					// handled below.
					MyDialog.showDialog( SelectCartlengthActivity.this, list, null, mHandler, 1 );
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
					// Refuses an empty typed value with a toast and adds nothing.
					if ( TextUtils.isEmpty( String.valueOf( msg.obj ) ) )
					{
						showToast( "车长不能为空" );
						return;
					}
					if ( selectCarlength.size() < 1 )
					{
						ll_selectitem.setVisibility( View.VISIBLE );
						selectCarlength.add( String.valueOf( msg.obj ) );
						refreshData();
					}
					break;
				default:
					break;
			}
		}
	};

	protected void refreshData()
	{
		// Rebuilds every chip from scratch, so each chip's captured index matches its position in
		// selectCarlength.
		myViewGroup.removeAllViews();
		// 动态添加控件
		for (int i = 0; i < selectCarlength.size(); i++)
		{
			View rl = ( (LayoutInflater)getSystemService( LAYOUT_INFLATER_SERVICE ) ).inflate( R.layout.select_group, null );
			TextView tv_text = rl.findViewById( R.id.tv_text );
			tv_text.setText( selectCarlength.get( i ) );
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
					// refreshData runs again after the removal to re-index the remaining chips;
					// the selection bar is hidden once nothing is left.
					selectCarlength.remove( selectCarlength.get( index ) );
					if ( selectCarlength.size() == 0 )
					{
						ll_selectitem.setVisibility( View.GONE );
					}
					refreshData();
				}
			} );
		}
	}

	/**
	 * Parses the asset with SAX through XmlParserHandler and adopts the handler's data list. On an
	 * IO, parser-setup or XML error it prints the stack trace and list keeps its earlier value,
	 * such as the empty list from getData.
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
}
