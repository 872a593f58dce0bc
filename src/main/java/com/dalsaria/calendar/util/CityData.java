/*
 * The places the city picker offers and their weather codes (the codes the weather endpoint takes,
 * 101010100 = Beijing). Provinces, cities and districts carry administrative division codes: a
 * city's code starts with its province's first two digits, a district's with its city's first four.
 * getCityCode turns the city name of the IP lookup into a weather code.
 */
package com.dalsaria.calendar.util;

import java.util.ArrayList;
import java.util.List;

public class CityData {
    /**
     * Rows of "province code, province name", then for each city "city code, city name" and for
     * each of its districts "district code, district name, weather code".
     */
    private static final String[][] TABLE = {
            {"110000", "北京"},
            {"110100", "北京"},
            {"110101", "北京", "101010100"}, {"110108", "海淀", "101010200"}, {"110105", "朝阳", "101010300"},
            {"110113", "顺义", "101010400"}, {"110116", "怀柔", "101010500"}, {"110112", "通州", "101010600"},
            {"110114", "昌平", "101010700"}, {"110119", "延庆", "101010800"}, {"110106", "丰台", "101010900"},
            {"110107", "石景山", "101011000"}, {"110115", "大兴", "101011100"}, {"110111", "房山", "101011200"},
            {"110118", "密云", "101011300"}, {"110109", "门头沟", "101011400"}, {"110117", "平谷", "101011500"},
            {"120000", "天津"},
            {"120100", "天津"},
            {"120101", "天津", "101030100"},
            {"130000", "河北"},
            {"130100", "石家庄"},
            {"130102", "石家庄", "101090101"},
            {"140000", "山西"},
            {"140100", "太原"},
            {"140105", "太原", "101100101"},
            {"150000", "内蒙古"},
            {"150100", "呼和浩特"},
            {"150102", "呼和浩特", "101080101"},
            {"210000", "辽宁"},
            {"210100", "沈阳"},
            {"210102", "沈阳", "101070101"},
            {"210200", "大连"},
            {"210202", "大连", "101070201"},
            {"220000", "吉林"},
            {"220100", "长春"},
            {"220102", "长春", "101060101"},
            {"230000", "黑龙江"},
            {"230100", "哈尔滨"},
            {"230102", "哈尔滨", "101050101"},
            {"310000", "上海"},
            {"310100", "上海"},
            {"310101", "上海", "101020100"}, {"310112", "闵行", "101020200"}, {"310113", "宝山", "101020300"},
            {"310114", "嘉定", "101020500"}, {"310116", "金山", "101020700"}, {"310118", "青浦", "101020800"},
            {"310117", "松江", "101020900"}, {"310120", "奉贤", "101021000"}, {"310151", "崇明", "101021100"},
            {"310115", "浦东", "101021300"},
            {"320000", "江苏"},
            {"320100", "南京"},
            {"320102", "南京", "101190101"},
            {"320200", "无锡"},
            {"320213", "无锡", "101190201"},
            {"320500", "苏州"},
            {"320508", "苏州", "101190401"},
            {"330000", "浙江"},
            {"330100", "杭州"},
            {"330102", "杭州", "101210101"},
            {"330200", "宁波"},
            {"330203", "宁波", "101210401"},
            {"340000", "安徽"},
            {"340100", "合肥"},
            {"340102", "合肥", "101220101"},
            {"350000", "福建"},
            {"350100", "福州"},
            {"350102", "福州", "101230101"},
            {"350200", "厦门"},
            {"350203", "厦门", "101230201"},
            {"360000", "江西"},
            {"360100", "南昌"},
            {"360102", "南昌", "101240101"},
            {"370000", "山东"},
            {"370100", "济南"},
            {"370102", "济南", "101120101"},
            {"370200", "青岛"},
            {"370202", "青岛", "101120201"},
            {"410000", "河南"},
            {"410100", "郑州"},
            {"410102", "郑州", "101180101"},
            {"420000", "湖北"},
            {"420100", "武汉"},
            {"420102", "武汉", "101200101"},
            {"430000", "湖南"},
            {"430100", "长沙"},
            {"430102", "长沙", "101250101"},
            {"440000", "广东"},
            {"440100", "广州"},
            {"440103", "广州", "101280101"},
            {"440300", "深圳"},
            {"440303", "深圳", "101280601"},
            {"440400", "珠海"},
            {"440402", "珠海", "101280701"},
            {"450000", "广西"},
            {"450100", "南宁"},
            {"450102", "南宁", "101300101"},
            {"460000", "海南"},
            {"460100", "海口"},
            {"460105", "海口", "101310101"},
            {"500000", "重庆"},
            {"500100", "重庆"},
            {"500103", "重庆", "101040100"},
            {"510000", "四川"},
            {"510100", "成都"},
            {"510104", "成都", "101270101"},
            {"520000", "贵州"},
            {"520100", "贵阳"},
            {"520102", "贵阳", "101260101"},
            {"530000", "云南"},
            {"530100", "昆明"},
            {"530102", "昆明", "101290101"},
            {"540000", "西藏"},
            {"540100", "拉萨"},
            {"540102", "拉萨", "101140101"},
            {"610000", "陕西"},
            {"610100", "西安"},
            {"610102", "西安", "101110101"},
            {"620000", "甘肃"},
            {"620100", "兰州"},
            {"620102", "兰州", "101160101"},
            {"630000", "青海"},
            {"630100", "西宁"},
            {"630102", "西宁", "101150101"},
            {"640000", "宁夏"},
            {"640100", "银川"},
            {"640104", "银川", "101170101"},
            {"650000", "新疆"},
            {"650100", "乌鲁木齐"},
            {"650102", "乌鲁木齐", "101130101"},
            {"710000", "台湾"},
            {"710100", "台北"},
            {"710101", "台北", "101340101"},
            {"810000", "香港"},
            {"810100", "香港"},
            {"810101", "香港", "101320101"},
            {"820000", "澳门"},
            {"820100", "澳门"},
            {"820101", "澳门", "101330101"},
    };

    private static String[] provinceIds, provinceNames, cityIds, cityNames, districtIds, districtNames, weatherCodes;

    private static synchronized void load() {
        if (provinceIds != null) {
            return;
        }
        List<String> pIds = new ArrayList<>(), pNames = new ArrayList<>(), cIds = new ArrayList<>(),
                cNames = new ArrayList<>(), dIds = new ArrayList<>(), dNames = new ArrayList<>(), codes = new ArrayList<>();
        for (String[] row : TABLE) {
            if (row.length == 3) {
                dIds.add(row[0]);
                dNames.add(row[1]);
                codes.add(row[2]);
            } else if (row[0].endsWith("0000")) {
                pIds.add(row[0]);
                pNames.add(row[1]);
            } else {
                cIds.add(row[0]);
                cNames.add(row[1]);
            }
        }
        String[] none = new String[0];
        provinceNames = pNames.toArray(none);
        cityIds = cIds.toArray(none);
        cityNames = cNames.toArray(none);
        districtIds = dIds.toArray(none);
        districtNames = dNames.toArray(none);
        weatherCodes = codes.toArray(none);
        provinceIds = pIds.toArray(none);
    }

    public static String[] getProvinceIds() {
        load();
        return provinceIds;
    }

    public static String[] getProvinceNames() {
        load();
        return provinceNames;
    }

    public static String[] getCityIds() {
        load();
        return cityIds;
    }

    public static String[] getCityNames() {
        load();
        return cityNames;
    }

    public static String[] getDistrictIds() {
        load();
        return districtIds;
    }

    public static String[] getDistrictNames() {
        load();
        return districtNames;
    }

    public static String[] getWeatherCodes() {
        load();
        return weatherCodes;
    }

    /**
     * The weather code of the place of that name ("广州" or "广州市"), or null if it is not known.
     */
    public static String getCityCode(String cityName) {
        if (cityName == null) {
            return null;
        }
        String name = cityName.trim();
        if (name.length() > 2 && (name.endsWith("市") || name.endsWith("区") || name.endsWith("县"))) {
            name = name.substring(0, name.length() - 1);
        }
        load();
        for (int i = 0; i < districtNames.length; i++) {
            if (districtNames[i].equals(name)) {
                return weatherCodes[i];
            }
        }
        return null;
    }
}
