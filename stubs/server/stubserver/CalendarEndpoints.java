/*
 * Stand-in endpoints of the calendar server (com.dalsaria.calendar, and the launcher's weather
 * tile, which calls the same paths on calendar.example): IP city lookup, weather by city code,
 * the almanac (huangli) of a date, and the server time of desktop-api.example. Answers are built
 * from the request and the data files under stubs/data/calendar: the weather of the citycode
 * parameter (five days dated from today), the city of the caller's address, and an almanac
 * computed for the date parameter (lunar date from the lunar year table, the day's stem-branch,
 * its nayin element, clash and sha direction, and what the day's officer suits and avoids, the
 * officer following from the day's branch and the solar month, which starts at each 节 term).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class CalendarEndpoints {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long MILLIS_PER_DAY = 86400000L;

    private CalendarEndpoints() {
    }

    public static void register() {
        for (String host : new String[]{"calendar-api.example", "calendar.example"}) {
            StubServer.register(host, "/calendar/getiplookup", CalendarEndpoints::ipLookup);
            StubServer.register(host, "/calendar/weather", CalendarEndpoints::weather);
            StubServer.register(host, "/calendar/almanac", CalendarEndpoints::almanac);
        }
        StubServer.register("desktop-api.example", "/time.php", CalendarEndpoints::serverTime);
    }

    /** The server time in milliseconds, as plain digits. */
    private static StubServer.Response serverTime(StubServer.Request request) {
        return new StubServer.Response(200, "text/plain; charset=utf-8",
                String.valueOf(StubServer.now()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * {status, code: {cityp}}: the city of the caller's address (X-Forwarded-For, else the
     * default of location.json), matched by address prefix.
     */
    private static StubServer.Response ipLookup(StubServer.Request request) throws IOException {
        JsonObject location = data("location.json").getAsJsonObject();
        String address = "";
        for (Map.Entry<String, List<String>> header : request.headers.entrySet()) {
            if ("x-forwarded-for".equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                address = header.getValue().get(0).trim();
            }
        }
        String city = location.get("default").getAsString();
        int matched = 0;
        for (Map.Entry<String, JsonElement> prefix : location.getAsJsonObject("byAddressPrefix").entrySet()) {
            if (address.startsWith(prefix.getKey()) && prefix.getKey().length() > matched) {
                city = prefix.getValue().getAsString();
                matched = prefix.getKey().length();
            }
        }
        JsonObject code = new JsonObject();
        code.addProperty("cityp", city);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.add("code", code);
        return json(answer);
    }

    /**
     * {status, code: Weather} for the citycode parameter: area, current temperature, air quality
     * and the forecast days dated from today; {status: false, code: null} for an unknown city.
     */
    private static StubServer.Response weather(StubServer.Request request) throws IOException {
        String cityCode = params(request).get("citycode");
        JsonElement city = cityCode == null ? null : data("weather.json").getAsJsonObject().get(cityCode);
        JsonObject answer = new JsonObject();
        if (city == null) {
            answer.addProperty("status", false);
            answer.add("code", null);
            return json(answer);
        }
        JsonObject source = city.getAsJsonObject();
        JsonObject weather = new JsonObject();
        weather.add("area", source.get("area"));
        JsonObject realtimeWeather = new JsonObject();
        realtimeWeather.add("temperature", source.get("temperature"));
        JsonObject realtime = new JsonObject();
        realtime.add("weather", realtimeWeather);
        weather.add("realtime", realtime);
        JsonObject pm25 = new JsonObject();
        pm25.add("quality", source.get("quality"));
        weather.add("pm25", pm25);
        JsonArray days = new JsonArray();
        Calendar date = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (JsonElement info : source.getAsJsonArray("days")) {
            JsonObject day = new JsonObject();
            day.addProperty("date", format.format(date.getTime()));
            day.add("info", info);
            days.add(day);
            date.add(Calendar.DAY_OF_MONTH, 1);
        }
        weather.add("weather", days);
        answer.addProperty("status", true);
        answer.add("code", weather);
        return json(answer);
    }

    /**
     * {status, code: {result: {yinli, wuxing, chongsha, yi, ji}}} for the date parameter
     * (y-m-d); {status: false, code: null} for a date that cannot be read or lies outside the
     * lunar table.
     */
    private static StubServer.Response almanac(StubServer.Request request) throws IOException {
        JsonObject answer = new JsonObject();
        int[] date = parseDate(params(request).get("date"));
        String lunarText = date == null ? null : lunarText(date[0], date[1], date[2]);
        if (lunarText == null) {
            answer.addProperty("status", false);
            answer.add("code", null);
            return json(answer);
        }
        JsonObject tables = data("almanac.json").getAsJsonObject();
        long days = daysSinceEpoch(date[0], date[1], date[2]);
        int dayIndex = (int) Math.floorMod(days + 2440588 + 49, 60L); // 0 = 甲子; 2000-01-01 is 戊午
        int dayBranch = dayIndex % 12;
        String branchName = string(tables, "branches", dayBranch);
        int clash = (dayBranch + 6) % 12;
        int officer = Math.floorMod(dayBranch - monthBranch(date[0], date[1], date[2]), 12);
        JsonObject officerRow = tables.getAsJsonArray("officers").get(officer).getAsJsonObject();

        JsonObject result = new JsonObject();
        result.addProperty("yinli", lunarText);
        result.addProperty("wuxing", string(tables, "nayin", dayIndex / 2));
        result.addProperty("chongsha", "冲" + string(tables, "zodiac", clash) + "("
                + string(tables, "stems", (dayIndex + 6) % 10) + string(tables, "branches", clash) + ")煞"
                + tables.getAsJsonObject("shaDirection").get(branchName).getAsString());
        result.addProperty("yi", officerRow.get("yi").getAsString());
        result.addProperty("ji", officerRow.get("ji").getAsString());
        JsonObject code = new JsonObject();
        code.add("result", result);
        answer.addProperty("status", true);
        answer.add("code", code);
        return json(answer);
    }

    private static int[] parseDate(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            int[] date = {Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
            Calendar check = utc();
            check.setLenient(false);
            check.set(date[0], date[1] - 1, date[2]);
            check.getTimeInMillis();
            return date;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Lunar date as 甲辰年正月初一 (闰 before a leap month), or null outside the table. */
    private static String lunarText(int year, int month, int day) throws IOException {
        JsonObject lunar = data("lunar.json").getAsJsonObject();
        JsonArray years = lunar.getAsJsonArray("years");
        int lunarYear = lunar.get("firstYear").getAsInt();
        int[] first = parseDate(lunar.get("firstNewYear").getAsString());
        long offset = daysSinceEpoch(year, month, day) - daysSinceEpoch(first[0], first[1], first[2]);
        if (offset < 0) {
            return null;
        }
        int index = 0;
        while (index < years.size() && offset >= yearDays(years.get(index).getAsInt())) {
            offset -= yearDays(years.get(index).getAsInt());
            index++;
        }
        if (index >= years.size()) {
            return null;
        }
        lunarYear += index;
        int info = years.get(index).getAsInt();
        int leap = info & 0xf;
        int lunarMonth = 1;
        boolean isLeap = false;
        while (true) {
            int length = isLeap ? ((info & 0x10000) != 0 ? 30 : 29) : monthDays(info, lunarMonth);
            if (offset < length) {
                break;
            }
            offset -= length;
            if (leap == lunarMonth && !isLeap) {
                isLeap = true;
            } else {
                isLeap = false;
                lunarMonth++;
            }
        }
        JsonObject tables = data("almanac.json").getAsJsonObject();
        return string(tables, "stems", Math.floorMod(lunarYear - 4, 10))
                + string(tables, "branches", Math.floorMod(lunarYear - 4, 12)) + "年"
                + (isLeap ? "闰" : "") + string(tables, "monthNames", lunarMonth - 1)
                + string(tables, "dayNames", (int) offset);
    }

    private static int monthDays(int info, int month) {
        return (info & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int yearDays(int info) {
        int sum = 0;
        for (int month = 1; month <= 12; month++) {
            sum += monthDays(info, month);
        }
        if ((info & 0xf) != 0) {
            sum += (info & 0x10000) != 0 ? 30 : 29;
        }
        return sum;
    }

    /**
     * Branch (0 = 子) of the solar month the date lies in: the month of 寅 begins at 立春, and
     * each month at the 节 term of its Gregorian month (小寒 in January ... 大雪 in December).
     */
    private static int monthBranch(int year, int month, int day) {
        int k = month - 1;
        if (day < termDay(year, 2 * k)) {
            k = Math.floorMod(k - 1, 12);
        }
        return (k + 1) % 12;
    }

    /** Day of month (China time) of solar term n (0 = 小寒 at 285 degrees) in the given year. */
    private static int termDay(int year, int n) {
        double target = (285 + 15 * n) % 360;
        double jd = daysSinceEpoch(year, 1, 6) + 2440587.5 + n * 365.2422 / 24;
        for (int i = 0; i < 5; i++) {
            double diff = target - sunLongitude(jd);
            diff -= 360 * Math.floor((diff + 180) / 360);
            jd += diff / 360 * 365.2422;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis((long) ((jd - 2440587.5) * MILLIS_PER_DAY));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The sun's apparent longitude in degrees (Meeus, Astronomical Algorithms, ch. 25). */
    private static double sunLongitude(double jd) {
        double t = (jd - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double longitude = l0 + c - 0.00569 - 0.00478 * Math.sin(Math.toRadians(125.04 - 1934.136 * t));
        return longitude - 360 * Math.floor(longitude / 360);
    }

    private static Calendar utc() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        return calendar;
    }

    private static long daysSinceEpoch(int year, int month, int day) {
        Calendar calendar = utc();
        calendar.set(year, month - 1, day);
        return Math.floorDiv(calendar.getTimeInMillis(), MILLIS_PER_DAY);
    }

    private static String string(JsonObject tables, String name, int index) {
        return tables.getAsJsonArray(name).get(index).getAsString();
    }

    private static JsonElement data(String name) throws IOException {
        File file = new File(StubServer.dataDir(), "calendar/" + name);
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Query parameters, then form parameters of a POST body. */
    private static Map<String, String> params(StubServer.Request request) throws IOException {
        Map<String, String> params = StubServer.form(request.uri.getRawQuery());
        if (request.body.length > 0) {
            params.putAll(StubServer.form(request.bodyText()));
        }
        return params;
    }

    private static StubServer.Response json(JsonElement element) {
        return StubServer.Response.json(GSON.toJson(element));
    }
}
