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
 * Three-step picker: province, then city, then district. The chosen names and ids go back to the
 * caller in the result Intent.
 */
public class TheAreaActivity extends BaseInteractActivity implements
		View.OnClickListener {
	private CharacterParser characterParser;
	private String province, city, distinct;
	private LinearLayout ll_city, ll_province;
	private PinyinComparator pinyinComparator;
	private SideBar sideBar;
	private TextView dialog, tv_city, tv_province;
	private ListView lv_address;
	private ArrayList<ProvinceListObj> list, obj;
	private TheAreaAdapter2 adapter;
	private CityAreaAdapter2 adapter1;
	private ArrayList<CityListObj> list1, obj1;
	private ArrayList<DistinctListObj> list2,obj2;
	/**
	 * Holds the choices made so far under the keys pname/pid, cname/cid and dname/did. The final
	 * Intent is built only from this map.
	 */
	private HashMap<String, String> list3= new HashMap<String, String>();
	private DistinctAreaAdapter2 adapter2;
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
			obj = (ArrayList<ProvinceListObj>) res.getObject();
			list.clear();
			// A null payload leaves the list empty rather than failing.
			if (obj!=null){
			list.addAll(obj);
			}
			adapter = new TheAreaAdapter2(this, list);
			lv_address.setAdapter(adapter);
			adapter.setOnCustomListener(new OnCustomListener() {

				@Override
				public void onCustomerListener(View v, int position) {
					switch (v.getId()) {
					case R.id.ll_area:
						ll_province.setVisibility(View.VISIBLE);
						// Read the tapped row before list.clear(), because position indexes into
						// list.
						province = list.get(position).getName();
						tv_province.setText(list.get(position).getName());
						String pid=list.get(position).getTid();
						String  pname=list.get(position).getName();
						list3.put("pname",pname);
						list3.put("pid",pid);
						// The province rows are dropped before the city request goes out. The same
						// ListView will show cities once the INF_CITY reply arrives.
						list.clear();
						adapter.notifyDataSetChanged();
						findCityByProvinceId(pid);
						break;
					}
				}
			});
			break;
		case InterfaceFinals.INF_CITY:
			sideBar.setVisibility(View.GONE);
			obj1= (ArrayList<CityListObj>) res.getObject();
			list1.clear();
			if (obj1!=null){
			list1.addAll(obj1);
			}
			adapter1= new CityAreaAdapter2(this, list1);
			lv_address.setAdapter(adapter1);
			adapter1.setOnCustomListener(new OnCustomListener() {

				@Override
				public void onCustomerListener(View v, int position) {
					switch (v.getId()) {
					case R.id.ll_area:
						ll_city.setVisibility(View.VISIBLE);
						// Read the tapped row before list1.clear(), for the same reason as the
						// province step.
						tv_city.setText(list1.get(position).getName());
						city = list1.get(position).getName();
						
						String cid=list1.get(position).getTid();
						String  cname=list1.get(position).getName();
						list3.put("cname",cname);
						list3.put("cid",cid);
						list1.clear();
						adapter1.notifyDataSetChanged();
						
						findDistinctByCityId(cid);
						break;
					}
				}
			});
			break;
		case InterfaceFinals.INF_DISTINCT:
			sideBar.setVisibility(View.GONE);
			obj2= (ArrayList<DistinctListObj>) res.getObject();
			list2.clear();
			if (obj2!=null){
			list2.addAll(obj2);
			}
			adapter2= new DistinctAreaAdapter2(this, list2);
			lv_address.setAdapter(adapter2);
			adapter2.setOnCustomListener(new OnCustomListener() {
				@Override
				public void onCustomerListener(View v, int position) {
					switch (v.getId()) {
					case R.id.ll_area:
					
						// Choosing a district ends the picker. Province and city are already in
						// list3, because this adapter only exists after both steps.
						distinct= list2.get(position).getName();
						String  dname=list2.get(position).getName();
						list3.put("dname",dname);
						list3.put("did",list2.get(position).getTid());
						
				
						Intent intent = new Intent();
						// Extra keys are province/provinceid, city/cityid and district/districtid.
						// The caller must read these exact names.
						intent.putExtra("province", list3.get("pname"));
						intent.putExtra("provinceid",  list3.get("pid"));
						intent.putExtra("city",  list3.get("cname"));
						intent.putExtra("cityid", list3.get("cid"));
						intent.putExtra("district", list3.get("dname"));
						intent.putExtra("districtid", list3.get("did"));

						setResult(RESULT_OK, intent);
						// The overridden finish() below also applies the slide-out animation here.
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
	
		list = new ArrayList<>();
		list1 = new ArrayList<>();
		list2=new ArrayList<>();
		tv_title.setText("选择城市");
		tv_province= (TextView) findViewById(R.id.tv_province);
		tv_city= (TextView) findViewById(R.id.tv_city);
		lv_address = (ListView) findViewById(R.id.lv_address);
		ll_city=(LinearLayout) findViewById(R.id.ll_city);
		ll_city.setVisibility(View.GONE);
		ll_province=(LinearLayout) findViewById(R.id.ll_province);
		ll_province.setVisibility(View.GONE);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setVisibility(View.GONE);
		dialog = (TextView) findViewById(R.id.dialog);
		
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
	private ArrayList<SortModel> filledDataP(ArrayList<ProvinceListObj> list2) {
		ArrayList<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < list2.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(list2.get(i).getName());
			sortModel.setTid(list2.get(i).getTid());
			// 汉字转换成拼音
			String pinyin = characterParser.converterToFirstSpell(list2.get(i)
					.getName());

			// Only the first character counts, uppercased. Anything outside A-Z goes under "#".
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
	private ArrayList<SortModel> filledDataC(ArrayList<CityListObj> list2) {
		ArrayList<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < list2.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(list2.get(i).getName());
			sortModel.setTid(list2.get(i).getTid());
			// 汉字转换成拼音
			String pinyin = characterParser.converterToFirstSpell(list2.get(i)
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
	private ArrayList<SortModel> filledDataD(ArrayList<DistinctListObj> list2) {
		ArrayList<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < list2.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(list2.get(i).getName());
			sortModel.setTid(list2.get(i).getTid());
			// 汉字转换成拼音
			String pinyin = characterParser.converterToFirstSpell(list2.get(i)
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
		// The transition is set after super.finish() so that it replaces the default exit
		// animation.
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
	
	
	

}
