/*
 * Collects search filters by opening a picker activity for each one: start and end address, goods
 * name, car type and car length. It then returns them all to the caller in a single result intent.
 * Each picker is launched with its own request code, and onActivityResult stores the picked values
 * in fields and shows them. The search button copies every field into the intent, sets RESULT_OK
 * and finishes. Any filter the user never picked is sent as an empty string.
 */
package com.zenmelia.guiyangwuliu.ui.goodsSupply;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.BaseModel;

public class HomeSearchActivity extends BaseInteractActivity implements View.OnClickListener {

	private LinearLayout ll_startAddress, ll_endAddress, ll_goodsname, ll_search_cartype, ll_search_carlength;
	private TextView tv_startAddress, tv_endAddress, tv_goodsname, tv_search_cartype, tv_search_carlength, tv_search;

	/**
	 * Request codes, one per picker; onActivityResult routes results by these values, so they must
	 * stay distinct.
	 */
	public final int GOODSINDEX = 1500;
	public final int CARTYPEINDEX = 1501;
	public final int CARLENGTHINDEX = 1502;
	public final int STARTADRESSINDEX = 1503;
	public final int ENDADRESSINDEX = 1504;

	/**
	 * Start-address names and ids plus goods name, car type and car length; each stays empty until
	 * its picker returns.
	 */
	private String sprovince = "", sprovinceid = "", scity = "", scityid = "", sdistrict = "", sdistrictid = "", name = "", type = "", length = "";

	/**
	 * End-address names and ids, filled only by the picker launched with ENDADRESSINDEX.
	 */
	private String eprovince = "", eprovinceid = "", ecity = "", ecityid = "", edistrict = "", edistrictid = "";

	public HomeSearchActivity() {
		super(R.layout.act_homesearch);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The row and its text view open the same picker, since both are registered as click
		// targets.
		case R.id.ll_startAddress:
		case R.id.tv_startAddress:
			startActivityForResult(SelectCityActivity.class, null, STARTADRESSINDEX);
			break;
		case R.id.ll_endAddress:
		case R.id.tv_endAddress:
			startActivityForResult(SelectCityActivity.class, null, ENDADRESSINDEX);
			break;
		case R.id.ll_goodsname:
		case R.id.tv_goodsname:
			startActivityForResult(SelectGoodsActivity.class, null, GOODSINDEX);
			break;
		case R.id.ll_search_cartype:
		case R.id.tv_search_cartype:
			startActivityForResult(SelectCartypeActivity.class, null, CARTYPEINDEX);
			break;
		case R.id.ll_search_carlength:
		case R.id.tv_search_carlength:
			startActivityForResult(SelectCartlengthActivity.class, null, CARLENGTHINDEX);
			break;
		case R.id.tv_search:
			// The caller reads these extra keys. Values still empty mean nothing was picked for
			// that filter.
			Intent intent = new Intent();
			intent.putExtra("sprovince", sprovince);
			intent.putExtra("sprovinceid", sprovinceid);
			intent.putExtra("scity", scity);
			intent.putExtra("scityid", scityid);
			intent.putExtra("sdistrict", sdistrict);
			intent.putExtra("sdistrictid", sdistrictid);
			intent.putExtra("eprovince", eprovince);
			intent.putExtra("eprovinceid", eprovinceid);
			intent.putExtra("ecity", ecity);
			intent.putExtra("ecityid", ecityid);
			intent.putExtra("edistrict", edistrict);
			intent.putExtra("edistrictid", edistrictid);
			intent.putExtra("name", name);
			intent.putExtra("type", type);
			intent.putExtra("length", length);
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker changes nothing, so earlier picks are kept.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case GOODSINDEX:
				// Each picker uses its own result key: resultname, resulttype and resultlength.
				// Both address pickers use province, city and district with their ids. A missing
				// key gives null, which replaces the empty default.
				name = data.getStringExtra("resultname");
				tv_goodsname.setText(name);
				break;
			case CARTYPEINDEX:
				type = data.getStringExtra("resulttype");
				tv_search_cartype.setText(type);
				break;
			case CARLENGTHINDEX:
				length = data.getStringExtra("resultlength");
				tv_search_carlength.setText(length);
				break;
			case STARTADRESSINDEX:
				sprovince = data.getStringExtra("province");
				sprovinceid = data.getStringExtra("provinceid");
				scity = data.getStringExtra("city");
				scityid = data.getStringExtra("cityid");
				sdistrict = data.getStringExtra("district");
				sdistrictid = data.getStringExtra("districtid");
				// Shows the three names joined with no separator. The ids are kept only for the
				// result intent.
				tv_startAddress.setText(sprovince + scity + sdistrict);
				break;
			case ENDADRESSINDEX:
				eprovince = data.getStringExtra("province");
				eprovinceid = data.getStringExtra("provinceid");
				ecity = data.getStringExtra("city");
				ecityid = data.getStringExtra("cityid");
				edistrict = data.getStringExtra("district");
				edistrictid = data.getStringExtra("districtid");
				tv_endAddress.setText(eprovince + ecity + edistrict);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * This screen starts no requests, so the callback has nothing to handle.
	 */
	@Override
	public void onSuccess(BaseModel res) {

	}

	@Override
	protected void getData() {

	}

	@Override
	protected void findView() {
		tv_title.setText("搜索");
		// Each row layout and its text view get this activity as listener, matching the paired
		// cases in onClick.
		ll_startAddress = findViewById(R.id.ll_startAddress);
		ll_startAddress.setOnClickListener(this);
		ll_endAddress = findViewById(R.id.ll_endAddress);
		ll_endAddress.setOnClickListener(this);
		ll_goodsname = findViewById(R.id.ll_goodsname);
		ll_goodsname.setOnClickListener(this);
		ll_search_cartype = findViewById(R.id.ll_search_cartype);
		ll_search_cartype.setOnClickListener(this);
		ll_search_carlength = findViewById(R.id.ll_search_carlength);
		ll_search_carlength.setOnClickListener(this);
		tv_startAddress = findViewById(R.id.tv_startAddress);
		tv_startAddress.setOnClickListener(this);
		tv_endAddress = findViewById(R.id.tv_endAddress);
		tv_endAddress.setOnClickListener(this);
		tv_goodsname = findViewById(R.id.tv_goodsname);
		tv_goodsname.setOnClickListener(this);
		tv_search_cartype = findViewById(R.id.tv_search_cartype);
		tv_search_cartype.setOnClickListener(this);
		tv_search_carlength = findViewById(R.id.tv_search_carlength);
		tv_search_carlength.setOnClickListener(this);
		tv_search = findViewById(R.id.tv_search);
		tv_search.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {

	}

}
