package com.zenmelia.guiyangwuliu.ui.goodsSupply;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.adapter.CityAreaAdapter2;
import com.zenmelia.guiyangwuliu.adapter.DistinctAreaAdapter2;
import com.zenmelia.guiyangwuliu.adapter.OnCustomListener;
import com.zenmelia.guiyangwuliu.adapter.TheAreaAdapter2;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.CityListObj;
import com.zenmelia.guiyangwuliu.obj.DistinctListObj;
import com.zenmelia.guiyangwuliu.obj.ProvinceListObj;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * ClassName: SelectCityActivity
 * Description: 选择城市
 * 
 */
public class SelectCityActivity extends BaseInteractActivity implements View.OnClickListener {

	/**
	 * Three-step picker: province, then city, then district. Whether list1 and list2 are empty
	 * tells which level is on screen, and back moves up one level.
	 */
	private ListView lv_list;
	private TheAreaAdapter2 adapter;
	private CityAreaAdapter2 adapter1;
	private DistinctAreaAdapter2 adapter2;
	private ArrayList<ProvinceListObj> list;
	private ArrayList<CityListObj> list1;
	private ArrayList<DistinctListObj> list2;
	/**
	 * Holds the chosen province's name and tid. It becomes row 0 of the city list and supplies the
	 * province part of every result.
	 */
	private CityListObj cityObj;
	/**
	 * Holds the chosen city's name and tid, shown as row 0 of the district list.
	 */
	private DistinctListObj distinctObj;


	public SelectCityActivity() {
		super(R.layout.act_select_city);
	}

	@Override
	protected void getData() {
		list = new ArrayList<ProvinceListObj>();
		list1 = new ArrayList<CityListObj>();
		list2 = new ArrayList<DistinctListObj>();
		findProvinceList();
	}

	@Override
	protected void findView() {
		tv_title.setText("选择省份");
		ll_left.setOnClickListener(this);

		lv_list = (ListView) findViewById(R.id.lv_list);
	}

	@Override
	protected void refreshView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			// A non-empty list2 means districts are showing. Clearing it lets the next back press
			// fall through to the list1 check and return to provinces.
			if (list2.size() > 0) {
				list2.clear();
				tv_title.setText("选择城市");
				lv_list.setAdapter(adapter1);
			} else if (list1.size() > 0) {
				list1.clear();
				tv_title.setText("选择省份");
				lv_list.setAdapter(adapter);
			} else {
				finish();
			}
			break;
		}
	}

	/**
	 * 根据省份ID查询该省下所有城市
	 * 
	 * @param cid
	 */
	protected void findCityByProvinceId(String cid) {
		Type t = new TypeToken<BaseModel<ArrayList<CityListObj>>>() {
		}.getType();
		BaseAsyncTask<ArrayList<CityListObj>> task = new BaseAsyncTask<ArrayList<CityListObj>>(this, t,
				InterfaceFinals.INF_CITY, false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("provinceId", cid);
		task.execute(params);
	}

	/**
	 * 查询所有的省份
	 */
	private void findProvinceList() {
		Type t = new TypeToken<BaseModel<ArrayList<ProvinceListObj>>>() {
		}.getType();
		BaseAsyncTask<ArrayList<ProvinceListObj>> task = new BaseAsyncTask<ArrayList<ProvinceListObj>>(this, t,
				InterfaceFinals.INF_PROVINCE, false);
		HashMap<String, String> params = new HashMap<String, String>();
		task.execute(params);
	}

	/**
	 * 根据城市ID查询该城市下所有区
	 * 
	 * @param cid
	 */
	protected void findDistinctByCityId(String cid) {
		Type t = new TypeToken<BaseModel<ArrayList<DistinctListObj>>>() {
		}.getType();
		BaseAsyncTask<ArrayList<DistinctListObj>> task = new BaseAsyncTask<ArrayList<DistinctListObj>>(this, t,
				InterfaceFinals.INF_DISTINCT, false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", cid);
		task.execute(params);
	}

	@Override
	public void onSuccess(BaseModel res) {
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_PROVINCE:
			ArrayList<ProvinceListObj> obj = (ArrayList<ProvinceListObj>) res.getObject();
			list.clear();
			if (obj != null) {
				list.addAll(obj);
			}
			adapter = new TheAreaAdapter2(SelectCityActivity.this, list);
			lv_list.setAdapter(adapter);
			adapter.setOnCustomListener(new OnCustomListener() {

				@Override
				public void onCustomerListener(View v, int position) {
					switch (v.getId()) {
					case R.id.ll_area:
						// The province is stored before the request so that the INF_CITY reply can put
						// it at the top of the city list.
						String tid = list.get(position).getTid();
						cityObj = new CityListObj();
						cityObj.setName(list.get(position).getName());
						cityObj.setTid(tid);
						findCityByProvinceId(tid);
						break;
					}
				}
			});
			break;
		case InterfaceFinals.INF_CITY:
			tv_title.setText("选择城市");
			ArrayList<CityListObj> obj1 = (ArrayList<CityListObj>) res.getObject();
			list1.clear();
			// Row 0 is the province itself, also when the server returned no list, so back
			// returns to the provinces.
			list1.add(0, cityObj);
			if (obj1 != null) {
				list1.addAll(obj1);
			}
			adapter1 = new CityAreaAdapter2(SelectCityActivity.this, list1);
			lv_list.setAdapter(adapter1);
			adapter1.setOnCustomListener(new OnCustomListener() {

				@Override
				public void onCustomerListener(View v, int position) {
					switch (v.getId()) {
					case R.id.ll_area:
						String tid = list1.get(position).getTid();
						// Position 0 is the province row, so the result carries the province with
						// empty city and district.
						if (position == 0) {
							Intent intent = new Intent();
							intent.putExtra("province", cityObj.getName());
							intent.putExtra("provinceid", cityObj.getTid());
							intent.putExtra("city", "");
							intent.putExtra("cityid", "");
							intent.putExtra("district", "");
							intent.putExtra("districtid", "");
							setResult(RESULT_OK, intent);
							finish();
						} else {
							distinctObj = new DistinctListObj();
							distinctObj.setName(list1.get(position).getName());
							distinctObj.setTid(tid);
							findDistinctByCityId(tid);
						}

						break;
					}
				}
			});

			break;
		case InterfaceFinals.INF_DISTINCT:
			tv_title.setText("选择县区");
			ArrayList<DistinctListObj> obj2 = (ArrayList<DistinctListObj>) res.getObject();
			list2.clear();
			// Row 0 is the chosen city, also when the server returned no list, so back returns
			// to the cities. Picking it returns province and city with an empty district.
			list2.add(0, distinctObj);
			if (obj2 != null) {
				list2.addAll(obj2);
			}
			adapter2 = new DistinctAreaAdapter2(SelectCityActivity.this, list2);
			lv_list.setAdapter(adapter2);
			adapter2.setOnCustomListener(new OnCustomListener() {

				@Override
				public void onCustomerListener(View v, int position) {
					switch (v.getId()) {
					case R.id.ll_area:
						Intent intent = new Intent();
						if (position == 0) {
							intent.putExtra("province", cityObj.getName());
							intent.putExtra("provinceid", cityObj.getTid());
							intent.putExtra("city", distinctObj.getName());
							intent.putExtra("cityid", distinctObj.getTid());
							intent.putExtra("district", "");
							intent.putExtra("districtid", "");
						} else {
							intent.putExtra("province", cityObj.getName());
							intent.putExtra("provinceid", cityObj.getTid());
							intent.putExtra("city", distinctObj.getName());
							intent.putExtra("cityid", distinctObj.getTid());
							intent.putExtra("district", list2.get(position).getName());
							intent.putExtra("districtid", list2.get(position).getTid());
						}

						setResult(RESULT_OK, intent);
						finish();

						break;
					}
				}
			});

			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Mirrors the title-bar back button in onClick, so both must step through levels the same
		// way.
		if (list2.size() > 0) {
			list2.clear();
			tv_title.setText("选择城市");
			lv_list.setAdapter(adapter1);
		} else if (list1.size() > 0) {
			list1.clear();
			tv_title.setText("选择省份");
			lv_list.setAdapter(adapter);
		} else {
			finish();
		}

	}
}
