/*
 * Lets the user collect up to five goods names from a list parsed out of an XML asset and returns
 * them as one comma-joined string. getData parses the asset into list, findView binds list to the
 * adapter, and tapping a row appends its name to selectGoods. refreshData redraws selectGoods as
 * tappable chips in myViewGroup, and tapping a chip removes that name. Messages with what equal to
 * 1 on mHandler add free text under the same cap.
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
import com.zenmelia.guiyangwuliu.adapter.SelectGoodsAdapter;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.util.XmlParserHandler;
import com.zenmelia.guiyangwuliu.widget.MyViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * ClassName: SelectGoodsActivity
 * Description: 选择货品
 * 
 */
public class SelectGoodsActivity extends BaseInteractActivity implements View.OnClickListener {

	private ListView lv_list;
	private SelectGoodsAdapter adapter;
	private ArrayList<String> list;
	private ArrayList<String> selectGoods;

	private LinearLayout ll_selectitem;// 选中的货品
	private MyViewGroup myViewGroup;

	public SelectGoodsActivity() {
		super(R.layout.act_selectgoods);
	}

	@Override
	protected void getData() {
		list = new ArrayList<String>();
		selectGoods = new ArrayList<String>();
		// initDatas reassigns list, so the adapter built in findView shows the parsed names only
		// if getData has run first.
		initDatas("goodsname_data.xml");
	}

	@Override
	protected void findView() {
		tv_title.setText("选择货品");
		tv_right.setText("确定");
		tv_right.setOnClickListener(this);

		ll_selectitem = findViewById(R.id.ll_selectitem);

		lv_list = findViewById(R.id.lv_list);
		adapter = new SelectGoodsAdapter(SelectGoodsActivity.this, list);
		lv_list.setAdapter(adapter);

		myViewGroup = findViewById(R.id.myViewGroup);

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A name already chosen is ignored silently.
				for (int i = 0; i < selectGoods.size(); i++) {
					if (list.get(position).equals(selectGoods.get(i))) {
						return;
					}
				}
				// At five names further taps are dropped without any message.
				if (selectGoods.size() < 5) {
					ll_selectitem.setVisibility(View.VISIBLE);
					selectGoods.add(list.get(position));
					refreshData();
				}
			}
		});

	}

	@Override
	protected void refreshView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			if (selectGoods.size() > 0) {
				Intent intent = new Intent();
				StringBuffer nameSb = new StringBuffer();
				// The names are joined with commas and no trailing separator, e.g. ["coal",
				// "steel"] gives "coal,steel".
				for (int i = 0; i < selectGoods.size(); i++) {
					if (i == selectGoods.size() - 1) {
						nameSb.append(selectGoods.get(i));
					} else {
						nameSb.append(selectGoods.get(i) + ",");
					}

				}
				intent.putExtra("resultname", nameSb.toString());
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// With nothing chosen the screen stays open and no result is set.
				showToast("你还没选择货品");
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onSuccess(BaseModel res) {

	}

	private void initDatas(String xmlName) {
		AssetManager asset = getAssets();
		try {
			InputStream input = asset.open(xmlName);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser;
			parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// If opening or parsing fails, list keeps the empty list made in getData.
			list = handler.getDataList();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Only an empty text is refused; duplicates are not checked on this path, unlike
				// on row taps.
				if (TextUtils.isEmpty(String.valueOf(msg.obj))) {
					showToast("货物名称不能为空");
					return;
				}
				if (selectGoods.size() < 5) {
					ll_selectitem.setVisibility(View.VISIBLE);
					selectGoods.add(String.valueOf(msg.obj));
					refreshData();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 刷新货品行列表
	 */
	protected void refreshData() {
		// All chips are rebuilt from selectGoods on each call, so the chip order and the index
		// captured in each listener match the list.
		myViewGroup.removeAllViews();

		for (int i = 0; i < selectGoods.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View rl = inflater.inflate(R.layout.select_group, null);
			TextView tv_text = rl.findViewById(R.id.tv_text);
			tv_text.setText(selectGoods.get(i));

			myViewGroup.addView(rl);
		}

		for (int i = 0; i < myViewGroup.getChildCount(); i++) {
			final int index = i;
			myViewGroup.getChildAt(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes the first name equal to the one at this chip's index, then rebuilds
					// the chips so the remaining indexes are renumbered.
					selectGoods.remove(selectGoods.get(index));
					if (selectGoods.size() == 0) {
						// The selection strip is hidden once the last chip is removed and shown
						// again by the next add.
						ll_selectitem.setVisibility(View.GONE);
					}
					refreshData();
				}
			});
		}
	}

}
