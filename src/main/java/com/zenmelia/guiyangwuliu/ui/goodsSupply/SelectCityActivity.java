/*
 * Lets the user pick a province, and optionally a city and a district, by loading each level from
 * the server and swapping one ListView between three adapters. getData starts the province
 * request. onSuccess branches on the reply's interface code, fills the matching list and attaches
 * a click listener that either requests the next level or returns the choice. Each deeper list
 * keeps its parent as row 0, so the user can stop at any level. Every result intent carries all
 * six keys, with empty strings for levels not picked.
 */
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
	 * Three-step picker: province, then city, then district. Whether cityList and districtList are
	 * empty tells which level is on screen, and back moves up one level.
	 */
	private ListView lv_list;
	private TheAreaAdapter2 provinceAdapter;
	private CityAreaAdapter2 cityAdapter;
	private DistinctAreaAdapter2 districtAdapter;
	private ArrayList<ProvinceListObj> provinceList;
	private ArrayList<CityListObj> cityList;
	private ArrayList<DistinctListObj> districtList;
	/**
	 * Held as a CityListObj so the same object can sit as row 0 of cityList; it is read again when
	 * any city or district is returned.
	 */
	private CityListObj chosenProvince;
	/**
	 * Held as a DistinctListObj so it can be row 0 of districtList; its name and tid go into every
	 * result that includes a city.
	 */
	private DistinctListObj chosenCity;


	public SelectCityActivity() {
		super(R.layout.act_select_city);
	}

	@Override
	protected void getData() {
		provinceList = new ArrayList<ProvinceListObj>();
		cityList = new ArrayList<CityListObj>();
		districtList = new ArrayList<DistinctListObj>();
		// The lists are created here, before the request, because onSuccess clears and refills
		// them rather than replacing them.
		findProvinceList();
	}

	@Override
	protected void findView() {
		tv_title.setText("选择省份");
		ll_left.setOnClickListener(this);

		lv_list = findViewById(R.id.lv_list);
	}

	@Override
	protected void refreshView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			// A non-empty districtList means districts are showing. Clearing it lets the next back
			// press fall through to the cityList check and return to provinces.
			if (districtList.size() > 0) {
				districtList.clear();
				tv_title.setText("选择城市");
				lv_list.setAdapter(cityAdapter);
			} else if (cityList.size() > 0) {
				cityList.clear();
				tv_title.setText("选择省份");
				lv_list.setAdapter(provinceAdapter);
			} else {
				// Both deeper lists are empty, so only provinces are showing and back leaves the
				// screen without setting a result.
				finish();
			}
			break;
		}
	}

	/**
	 * 根据省份ID查询该省下所有城市
	 * 
	 * @param provinceId
	 */
	protected void findCityByProvinceId(String provinceId) {
		Type t = new TypeToken<BaseModel<ArrayList<CityListObj>>>() {
		}.getType();
		BaseAsyncTask<ArrayList<CityListObj>> task = new BaseAsyncTask<ArrayList<CityListObj>>(this, t,
				InterfaceFinals.INF_CITY, false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("provinceId", provinceId);
		// The reply comes back through onSuccess under INF_CITY, which switches the list to
		// cities.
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
		// The province request sends an empty parameter map, so every province is asked for.
		task.execute(params);
	}

	/**
	 * 根据城市ID查询该城市下所有区
	 * 
	 * @param cityId
	 */
	protected void findDistinctByCityId(String cityId) {
		Type t = new TypeToken<BaseModel<ArrayList<DistinctListObj>>>() {
		}.getType();
		BaseAsyncTask<ArrayList<DistinctListObj>> task = new BaseAsyncTask<ArrayList<DistinctListObj>>(this, t,
				InterfaceFinals.INF_DISTINCT, false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", cityId);
		task.execute(params);
	}

	@Override
	public void onSuccess(BaseModel res) {
		// The interface code passed to each BaseAsyncTask comes back on the reply, so one callback
		// serves all three levels.
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_PROVINCE:
			ArrayList<ProvinceListObj> provinces = (ArrayList<ProvinceListObj>) res.getObject();
			// Clearing before adding means a repeated reply replaces the list instead of appending
			// to it; a null object leaves the list empty.
			provinceList.clear();
			if (provinces != null) {
				provinceList.addAll(provinces);
			}
			// A fresh adapter and listener are built on every reply, so cityAdapter and
			// districtAdapter are only set once their levels have loaded.
			provinceAdapter = new TheAreaAdapter2(SelectCityActivity.this, provinceList);
			lv_list.setAdapter(provinceAdapter);
			provinceAdapter.setOnCustomListener(new OnCustomListener() {

				@Override
				public void onCustomerListener(View v, int position) {
					switch (v.getId()) {
					case R.id.ll_area:
						// The province is stored before the request so that the INF_CITY reply can put
						// it at the top of the city list.
						String tid = provinceList.get(position).getTid();
						chosenProvince = new CityListObj();
						chosenProvince.setName(provinceList.get(position).getName());
						chosenProvince.setTid(tid);
						findCityByProvinceId(tid);
						break;
					}
				}
			});
			break;
		case InterfaceFinals.INF_CITY:
			tv_title.setText("选择城市");
			ArrayList<CityListObj> cities = (ArrayList<CityListObj>) res.getObject();
			cityList.clear();
			// Row 0 is the province itself, also when the server returned no list, so back
			// returns to the provinces.
			cityList.add(0, chosenProvince);
			if (cities != null) {
				cityList.addAll(cities);
			}
			cityAdapter = new CityAreaAdapter2(SelectCityActivity.this, cityList);
			lv_list.setAdapter(cityAdapter);
			cityAdapter.setOnCustomListener(new OnCustomListener() {

				@Override
				public void onCustomerListener(View v, int position) {
					switch (v.getId()) {
					case R.id.ll_area:
						String tid = cityList.get(position).getTid();
						// Row 0 is the province header, so picking it returns just the province,
						// with city and district empty.
						if (position == 0) {
							Intent intent = new Intent();
							intent.putExtra("province", chosenProvince.getName());
							intent.putExtra("provinceid", chosenProvince.getTid());
							intent.putExtra("city", "");
							intent.putExtra("cityid", "");
							intent.putExtra("district", "");
							intent.putExtra("districtid", "");
							setResult(RESULT_OK, intent);
							finish();
						} else {
							// Any other row is a real city: it is stored so the INF_DISTINCT reply
							// can show it as row 0, then its districts are requested.
							chosenCity = new DistinctListObj();
							chosenCity.setName(cityList.get(position).getName());
							chosenCity.setTid(tid);
							findDistinctByCityId(tid);
						}

						break;
					}
				}
			});

			break;
		case InterfaceFinals.INF_DISTINCT:
			tv_title.setText("选择县区");
			ArrayList<DistinctListObj> districts = (ArrayList<DistinctListObj>) res.getObject();
			districtList.clear();
			// Row 0 is the chosen city, also when the server returned no list, so back returns
			// to the cities. Picking it returns province and city with an empty district.
			districtList.add(0, chosenCity);
			if (districts != null) {
				districtList.addAll(districts);
			}
			districtAdapter = new DistinctAreaAdapter2(SelectCityActivity.this, districtList);
			lv_list.setAdapter(districtAdapter);
			districtAdapter.setOnCustomListener(new OnCustomListener() {

				@Override
				public void onCustomerListener(View v, int position) {
					switch (v.getId()) {
					case R.id.ll_area:
						Intent intent = new Intent();
						if (position == 0) {
							intent.putExtra("province", chosenProvince.getName());
							intent.putExtra("provinceid", chosenProvince.getTid());
							intent.putExtra("city", chosenCity.getName());
							intent.putExtra("cityid", chosenCity.getTid());
							intent.putExtra("district", "");
							intent.putExtra("districtid", "");
						} else {
							intent.putExtra("province", chosenProvince.getName());
							intent.putExtra("provinceid", chosenProvince.getTid());
							intent.putExtra("city", chosenCity.getName());
							intent.putExtra("cityid", chosenCity.getTid());
							// Rows from position 1 on are server districts, so the district name
							// and tid come from the tapped row itself.
							intent.putExtra("district", districtList.get(position).getName());
							intent.putExtra("districtid", districtList.get(position).getTid());
						}

						// Both branches set RESULT_OK and close the screen, so a pick at the
						// district level always ends the picker.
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
		// Mirrors the title-bar back handler so the hardware back key also steps up one level. For
		// example, with districts showing, the first press shows cities, the second shows
		// provinces and the third finishes.
		if (districtList.size() > 0) {
			districtList.clear();
			tv_title.setText("选择城市");
			lv_list.setAdapter(cityAdapter);
		} else if (cityList.size() > 0) {
			cityList.clear();
			tv_title.setText("选择省份");
			lv_list.setAdapter(provinceAdapter);
		} else {
			finish();
		}

	}
}
