/*
 * Presents three linked lists, province, city and district, from which the user picks a district
 * and confirms it. onCreate finds the views and wires focus and selection, builds the full lists
 * from CityData, and then creates the adapters. The province list starts with every row; the city
 * and district lists start empty and are filled by bindLinkage's listeners. Rows are linked by id
 * prefix: a city belongs to a province when the first two characters of its id match, and a
 * district belongs to a city when the first four match. Confirming stores the district's
 * weatherCode in preferences and passes it to the listener.
 */
package com.dalsaria.calendar.ui.citypicker;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.ui.CityRecyclerView;
import com.dalsaria.calendar.ui.base.BaseDialog;
import com.dalsaria.calendar.ui.util.PreferenceHelper;
import com.dalsaria.calendar.util.CityData;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.xfunc.function.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class CityPickerDialog extends BaseDialog {

    private CityRecyclerView provinceView, cityView, districtView;
    private XTextView confirmView;
    /**
     * Receives the weather code on confirm; the dialog dismisses itself only when this is set.
     */
    private OnCityPickListener listener;

    /**
     * The full lists are built once in initData; the *Item fields only hold the map most recently
     * built and serve as loop temporaries.
     */
    private ArrayList<HashMap<String, Object>> provinceList = new ArrayList<>();
    private HashMap<String, Object> provinceItem = new HashMap<>();
    private ArrayList<HashMap<String, Object>> cityList = new ArrayList<>();
    private HashMap<String, Object> cityItem = new HashMap<>();
    private ArrayList<HashMap<String, Object>> districtList = new ArrayList<>();
    private HashMap<String, Object> districtItem = new HashMap<>();
    /**
     * Rebuilt as fresh lists on each province or city selection and handed to the adapters by
     * reference.
     */
    private ArrayList<HashMap<String, Object>> filteredCities = new ArrayList<>();
    private HashMap<String, Object> filteredCityItem = new HashMap<>();
    private ArrayList<HashMap<String, Object>> filteredDistricts = new ArrayList<>();
    private HashMap<String, Object> filteredDistrictItem = new HashMap<>();

    /**
     * Kept as fields because the linkage listeners and the confirm handler replace and read their
     * items; the province adapter is local to setupAdapters.
     */
    private CityAdapter cityAdapter, districtAdapter;

    public void setOnCityPickListener(OnCityPickListener listener) {
        this.listener = listener;
    }

    public CityPickerDialog(@NonNull Context context) {
        super(context);
    }

    public interface OnCityPickListener {
        void onCityPicked(String weatherCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city_picker);

        // setupAdapters needs the views found in initView, and the province adapter is given
        // provinceList after initData has filled it.
        initView();
        initData();
        setupAdapters();
    }

    /**
     * Builds maps from CityData's parallel arrays, cutting ids to 2, 4 and 6 characters for
     * province, city and district. Index i of each name array must line up with index i of its id
     * array. The district loop is sized by the weather-code array, so the district id and name
     * arrays must be at least that long. An id shorter than its cut length makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private void initData() {
        for (int i = 0; i < CityData.getProvinceNames().length; i++) {
            provinceItem = new HashMap<>();
            // Example: an id "12ab" is stored as "12", the prefix that cities are matched against.
            provinceItem.put("id", CityData.getProvinceIds()[i].substring(0, 2));
            provinceItem.put("name", CityData.getProvinceNames()[i]);
            provinceList.add(provinceItem);
        }

        for (int i = 0; i < CityData.getCityNames().length; i++) {
            cityItem = new HashMap<>();
            cityItem.put("id", CityData.getCityIds()[i].substring(0, 4));
            cityItem.put("name", CityData.getCityNames()[i]);
            cityList.add(cityItem);
        }

        for (int i = 0; i < CityData.getWeatherCodes().length; i++) {
            districtItem = new HashMap<>();
            districtItem.put("id", CityData.getDistrictIds()[i].substring(0, 6));
            districtItem.put("name", CityData.getDistrictNames()[i]);
            districtItem.put("weatherCode", CityData.getWeatherCodes()[i]);
            districtList.add(districtItem);
        }
    }

    private void setupAdapters() {
        // A tap selects the tapped row in the list it came from.
        CityAdapter provinceAdapter = new CityAdapter(provinceList, new Consumer<Integer>() {
            @Override
            public void call(Integer integer) {
                provinceView.setSelectedPosition(integer);
            }
        });
        provinceView.setAdapter(provinceAdapter);
        provinceView.setSelectedPosition(0);

        // Created with a null list, so these adapters report no rows until bindLinkage gives them
        // filtered lists.
        cityAdapter = new CityAdapter(null, new Consumer<Integer>() {
            @Override
            public void call(Integer integer) {
                cityView.setSelectedPosition(integer);
            }
        });
        cityView.setAdapter(cityAdapter);

        districtAdapter = new CityAdapter(null, new Consumer<Integer>() {
            @Override
            public void call(Integer integer) {
                districtView.setSelectedPosition(integer);
            }
        });
        districtView.setAdapter(districtAdapter);
    }

    private void initView() {
        provinceView = findViewById(R.id.dialog_city_picker_province);
        cityView = findViewById(R.id.dialog_city_picker_city);
        districtView = findViewById(R.id.dialog_city_picker_district);
        confirmView = findViewById(R.id.dialog_city_picker_click);
        confirmView.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.dialog_city_picker_click){
                    // A district must be selected, because the selected position indexes the
                    // district adapter's current list directly.
                    int selectedPosition = districtView.getSelectedPosition();
                    Object weatherCode = ((HashMap) districtAdapter.getItems().get(selectedPosition)).get("weatherCode");
                    // Saved under the key "weatherCode" in the DATA preferences whether or not a
                    // listener is set.
                    PreferenceHelper.putString(PreferenceHelper.PrefFile.DATA, "weatherCode", weatherCode.toString());

                    if (listener != null) {
                        listener.onCityPicked(weatherCode.toString());
                        dismiss();
                    }
                }

            }
        }));
        // The left and right focus links chain province, city, district and the confirm button in
        // that order.
        provinceView.setFocusRightView(cityView);
        cityView.setFocusRightView(districtView);
        cityView.setFocusLeftView(provinceView);
        districtView.setFocusLeftView(cityView);
        districtView.setFocusRightView(confirmView);
        confirmView.setFocusLeftView(districtView);

        bindLinkage();
    }

    /**
     * A province selection filters the cities and then the districts of the first city; a city
     * selection filters districts only. Both treat -1 as row 0.
     */
    private void bindLinkage() {
        provinceView.setOnChildViewSelectedListener(new CityRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position) {

                if (position == -1){
                    position = 0;
                }

                HashMap<String, Object> province = provinceList.get(position);

                filteredCities = new ArrayList<>();
                for (int i = 0; i < cityList.size(); i++) {
                    // Example: a city id "1301" matches a province id "13" because its first two
                    // characters are "13".
                    if (cityList.get(i).get("id").toString().substring(0, 2).equals(province.get("id"))) {
                        filteredCityItem = new HashMap<>();
                        filteredCityItem.put("id", cityList.get(i).get("id"));
                        filteredCityItem.put("name", cityList.get(i).get("name"));
                        filteredCities.add(filteredCityItem);
                    }
                }
                cityAdapter.setItems(filteredCities);
                cityAdapter.notifyDataSetChanged();
                // The districts come from city row 0, read directly from the adapter, so the
                // chosen province must have at least one city.
                cityView.setSelectedPositionSmooth(0);
                HashMap city = ((CityAdapter) cityView.getAdapter()).getItems().get(0);

                filteredDistricts = new ArrayList<>();
                for (int i = 0; i < districtList.size(); i++) {
                    // Compares the first four characters of each district id with the city's
                    // four-character id.
                    if (districtList.get(i).get("id").toString().substring(0, 4).equals(city.get("id").toString())) {
                        filteredDistrictItem = new HashMap<>();
                        filteredDistrictItem.put("id", districtList.get(i).get("id"));
                        filteredDistrictItem.put("name", districtList.get(i).get("name"));
                        filteredDistrictItem.put("weatherCode", districtList.get(i).get("weatherCode"));
                        filteredDistricts.add(filteredDistrictItem);
                    }
                }
                districtAdapter.setItems(filteredDistricts);
                districtAdapter.notifyDataSetChanged();
                districtView.setSelectedPositionSmooth(0);
            }
        });

        cityView.setOnChildViewSelectedListener(new CityRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                if (position == -1){
                    position = 0;
                }

                // Reads the adapter's current list, which is the filtered city list, so the
                // position counts within the chosen province.
                HashMap<String, Object> city = ((CityAdapter) cityView.getAdapter()).getItems().get(position);

                filteredDistricts = new ArrayList<>();
                for (int i = 0; i < districtList.size(); i++) {
                    if (districtList.get(i).get("id").toString().substring(0, 4).equals(city.get("id").toString())) {
                        filteredDistrictItem = new HashMap<>();
                        filteredDistrictItem.put("id", districtList.get(i).get("id"));
                        filteredDistrictItem.put("name", districtList.get(i).get("name"));
                        filteredDistrictItem.put("weatherCode", districtList.get(i).get("weatherCode"));
                        filteredDistricts.add(filteredDistrictItem);
                    }
                }
                districtAdapter.setItems(filteredDistricts);
                districtAdapter.notifyDataSetChanged();
                districtView.setSelectedPositionSmooth(0);

            }
        });
    }
}
