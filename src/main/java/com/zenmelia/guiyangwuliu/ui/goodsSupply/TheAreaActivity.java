/*
 * Runs a three-step province, city and district picker that reuses a single ListView. getData
 * sends the province request, and each reply lands in onSuccess under its info code. There it
 * refills the matching list, binds a new adapter and sets a row-tap listener. That listener stores
 * the chosen name and id in choices and requests the next level. A district tap copies the six
 * stored values from choices into a result Intent and closes the screen, so each level must finish
 * before the next request is sent.
 */
package com.zenmelia.guiyangwuliu.ui.goodsSupply;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.zenmelia.guiyangwuliu.obj.SortModel;
import com.zenmelia.guiyangwuliu.util.CharacterParser;
import com.zenmelia.guiyangwuliu.util.PinyinComparator;
import com.zenmelia.guiyangwuliu.widget.SideBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * On a district tap the caller gets RESULT_OK with the extras province, provinceid, city, cityid,
 * district and districtid. Any other way of leaving sets no result in this class.
 */
public class TheAreaActivity extends BaseInteractActivity implements
		View.OnClickListener {
	private CharacterParser characterParser;
	/**
	 * These hold the names of the current picks, but the result Intent reads from choices rather
	 * than from these fields.
	 */
	private String province, city, distinct;
	private LinearLayout ll_city, ll_province;
	private PinyinComparator pinyinComparator;
	private SideBar sideBar;
	private TextView dialog, tv_city, tv_province;
	private ListView lv_address;
	/**
	 * provinceList is the list bound to the adapter, and provinces is the raw reply. addAll copies
	 * the references into provinceList, so clearing provinceList after a tap leaves provinces
	 * untouched.
	 */
	private ArrayList<ProvinceListObj> provinceList, provinces;
	private TheAreaAdapter2 provinceAdapter;
	private CityAreaAdapter2 cityAdapter;
	private ArrayList<CityListObj> cityList, cities;
	private ArrayList<DistinctListObj> districtList,districts;
	/**
	 * Collects the keys pname, pid, cname, cid, dname and did across the three steps. It is never
	 * cleared, so each step only overwrites its own two keys.
	 */
	private HashMap<String, String> choices= new HashMap<String, String>();
	private DistinctAreaAdapter2 districtAdapter;
	public TheAreaActivity() {
		super(R.layout.act_thearea);
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	public void onSuccess(BaseModel res) {
		// These info codes must match the ones passed to BaseAsyncTask.
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_PROVINCE:
			sideBar.setVisibility(View.GONE);
			// The reply object may be null. In that case the guard below leaves provinceList
			// empty, and the new adapter shows no rows.
			provinces = (ArrayList<ProvinceListObj>) res.getObject();
			provinceList.clear();
			if (provinces!=null){
			provinceList.addAll(provinces);
			}
			// A new adapter is built for every reply. setAdapter then swaps what the shared
			// ListView shows, replacing whichever level was there before.
			provinceAdapter = new TheAreaAdapter2(this, provinceList);
			lv_address.setAdapter(provinceAdapter);
			provinceAdapter.setOnCustomListener(new OnCustomListener() {

				@Override
				public void onCustomerListener(View v, int position) {
					switch (v.getId()) {
					case R.id.ll_area:
						ll_province.setVisibility(View.VISIBLE);
						// Read the tapped row before provinceList.clear(), because position indexes
						// into provinceList.
						province = provinceList.get(position).getName();
						tv_province.setText(provinceList.get(position).getName());
						String pid=provinceList.get(position).getTid();
						String  pname=provinceList.get(position).getName();
						choices.put("pname",pname);
						choices.put("pid",pid);
						// The province rows are dropped before the city request goes out. The same
						// ListView will show cities once the INF_CITY reply arrives.
						provinceList.clear();
						provinceAdapter.notifyDataSetChanged();
						// The pid read above goes out as provinceId. The reply comes back to the
						// INF_CITY case.
						findCityByProvinceId(pid);
						break;
					}
				}
			});
			break;
		case InterfaceFinals.INF_CITY:
			sideBar.setVisibility(View.GONE);
			// The same null guard applies: an empty or null reply leaves the city level with no
			// rows to tap.
			cities= (ArrayList<CityListObj>) res.getObject();
			cityList.clear();
			if (cities!=null){
			cityList.addAll(cities);
			}
			cityAdapter= new CityAreaAdapter2(this, cityList);
			lv_address.setAdapter(cityAdapter);
			cityAdapter.setOnCustomListener(new OnCustomListener() {

				@Override
				public void onCustomerListener(View v, int position) {
					switch (v.getId()) {
					case R.id.ll_area:
						// Shows the city header row. It stays hidden from findView until a city is
						// picked.
						ll_city.setVisibility(View.VISIBLE);
						// Read the tapped row before cityList.clear(), for the same reason as the
						// province step.
						tv_city.setText(cityList.get(position).getName());
						city = cityList.get(position).getName();
						
						String cid=cityList.get(position).getTid();
						String  cname=cityList.get(position).getName();
						choices.put("cname",cname);
						choices.put("cid",cid);
						cityList.clear();
						cityAdapter.notifyDataSetChanged();
						
						// The reply to this request arrives in the INF_DISTINCT case.
						findDistinctByCityId(cid);
						break;
					}
				}
			});
			break;
		case InterfaceFinals.INF_DISTINCT:
			sideBar.setVisibility(View.GONE);
			// A null reply gives an empty district list, so no result can be returned until the
			// user backs out.
			districts= (ArrayList<DistinctListObj>) res.getObject();
			districtList.clear();
			if (districts!=null){
			districtList.addAll(districts);
			}
			districtAdapter= new DistinctAreaAdapter2(this, districtList);
			lv_address.setAdapter(districtAdapter);
			districtAdapter.setOnCustomListener(new OnCustomListener() {
				@Override
				public void onCustomerListener(View v, int position) {
					switch (v.getId()) {
					case R.id.ll_area:
					
						// Choosing a district ends the picker. Province and city are already in
						// choices, because this adapter only exists after both steps.
						distinct= districtList.get(position).getName();
						String  dname=districtList.get(position).getName();
						choices.put("dname",dname);
						choices.put("did",districtList.get(position).getTid());
						
				
						// This Intent names no component and only carries the result. Each extra
						// is read from choices, so a missing key would come through as a null
						// extra.
						Intent intent = new Intent();
						intent.putExtra("province", choices.get("pname"));
						intent.putExtra("provinceid",  choices.get("pid"));
						intent.putExtra("city",  choices.get("cname"));
						intent.putExtra("cityid", choices.get("cid"));
						intent.putExtra("district", choices.get("dname"));
						intent.putExtra("districtid", choices.get("did"));

						// setResult must come before finish, or the caller would not receive these
						// extras.
						setResult(RESULT_OK, intent);
						finish();
						break;
					}
				}
			});
			break;
		}
	}
	/**
	 * Requests the districts of one city. The reply comes back through onSuccess with INF_DISTINCT.
	 */
	protected void findDistinctByCityId(String cid) {
		// The anonymous TypeToken subclass keeps the full generic type. This lets the response be
		// parsed as BaseModel<ArrayList<DistinctListObj>>, whereas a plain class literal would
		// lose the element type.
		Type t = new TypeToken<BaseModel<ArrayList<DistinctListObj>>>() {
		}.getType();
		BaseAsyncTask<ArrayList<DistinctListObj>> task = new BaseAsyncTask<ArrayList<DistinctListObj>>(
				this, t, InterfaceFinals.INF_DISTINCT, false);
		HashMap<String, String> params = new HashMap<>();
		params.put("cityId",cid);
		task.execute(params);
		
	}
	@SuppressWarnings("unused")
	@Override
	protected void getData() {
		// filledDataP, filledDataC and filledDataD all dereference characterParser, so it must be
		// set before any of them run.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		findProvinceList();
	}
	/**
	 * The province request sends no parameters. The reply comes back through onSuccess with
	 * INF_PROVINCE.
	 */
	private void findProvinceList() {
		Type t = new TypeToken<BaseModel<ArrayList<ProvinceListObj>>>() {
		}.getType();
		BaseAsyncTask<ArrayList<ProvinceListObj>> task = new BaseAsyncTask<ArrayList<ProvinceListObj>>(
				this, t, InterfaceFinals.INF_PROVINCE, false);
		HashMap<String, String> params = new HashMap<>();
		task.execute(params);
		
		
	}
	@Override
	protected void findView() {
	
		// The three lists have to exist before onSuccess calls clear() on them, or that call would
		// throw a NullPointerException.
		provinceList = new ArrayList<>();
		cityList = new ArrayList<>();
		districtList=new ArrayList<>();
		tv_title.setText("选择城市");
		tv_province= findViewById(R.id.tv_province);
		tv_city= findViewById(R.id.tv_city);
		lv_address = findViewById(R.id.lv_address);
		ll_city=findViewById(R.id.ll_city);
		// Both header rows start hidden and appear only once a province or city is chosen.
		ll_city.setVisibility(View.GONE);
		ll_province=findViewById(R.id.ll_province);
		ll_province.setVisibility(View.GONE);
		sideBar = findViewById(R.id.sidrbar);
		sideBar.setVisibility(View.GONE);
		dialog = findViewById(R.id.dialog);
		
	}
	
	@Override
	protected void refreshView() {

	}
	/**
	 * Requests the cities of one province. The reply comes back through onSuccess with INF_CITY.
	 */
	protected void findCityByProvinceId(String pid) {
		Type t = new TypeToken<BaseModel<ArrayList<CityListObj>>>() {
		}.getType();
		BaseAsyncTask<ArrayList<CityListObj>> task = new BaseAsyncTask<ArrayList<CityListObj>>(
				this, t, InterfaceFinals.INF_CITY, false);
		HashMap<String, String> params = new HashMap<>();
		params.put("provinceId",pid);
		task.execute(params);
		
	}
	
	
	@SuppressWarnings("unused")
	private ArrayList<SortModel> filledDataP(ArrayList<ProvinceListObj> areas) {
		// Builds one SortModel per area, holding its name, tid and a sort letter. The letter is
		// the first character of the first-spell string, uppercased, or "#" when that character is
		// not A to Z. For example, a string starting with "g" gives "G", and one starting with a
		// digit gives "#". An empty first-spell string would make substring(0, 1) throw.
		ArrayList<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < areas.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(areas.get(i).getName());
			sortModel.setTid(areas.get(i).getTid());
			// 汉字转换成拼音
			String pinyin = characterParser.converterToFirstSpell(areas.get(i)
					.getName());

			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	@SuppressWarnings("unused")
	private ArrayList<SortModel> filledDataC(ArrayList<CityListObj> areas) {
		// Works the same as filledDataP, applied to city rows.
		ArrayList<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < areas.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(areas.get(i).getName());
			sortModel.setTid(areas.get(i).getTid());
			// 汉字转换成拼音
			String pinyin = characterParser.converterToFirstSpell(areas.get(i)
					.getName());

			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	@SuppressWarnings("unused")
	private ArrayList<SortModel> filledDataD(ArrayList<DistinctListObj> areas) {
		// Works the same as filledDataP, applied to district rows.
		ArrayList<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < areas.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(areas.get(i).getName());
			sortModel.setTid(areas.get(i).getTid());
			// 汉字转换成拼音
			String pinyin = characterParser.converterToFirstSpell(areas.get(i)
					.getName());

			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}
	@Override
	public void finish() {
		super.finish();
		// Because this runs after super.finish, every close path uses the same exit animation,
		// including the district-result path and back navigation.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
	
	
	

}
