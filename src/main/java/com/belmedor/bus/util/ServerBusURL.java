/*
 * Builds xUtils RequestParams for the bus service, one static factory per HttpUrl endpoint;
 * nothing is sent here, and callers pass the result to the HTTP layer. Most methods attach flat
 * parameters, while the save, favor, home/company and route-detail calls put a HashMap into a
 * UTF-8 JSON StringBody built with Gson. Two endpoints fill a placeholder in the URL with
 * MessageFormat. No state is kept between calls.
 */
package com.belmedor.bus.util;

import com.google.gson.Gson;
import com.belmedor.base.model.BaseRequestParams;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.bus.model.LinesItemsModel;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 公交类接口
 */

public class ServerBusURL {

    /**
     * 首页及公交地图搜索框的搜索
     * 搜索框搜索请求地址
     */
    public static RequestParams getSearchParams(String keyWord, String cityCode) {

        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_search);
        params.addParameter("key", keyWord);
        params.addParameter("cityCode", cityCode);

        return params;
    }

    /**
     * 首页及公交地图搜索框的搜索
     * 保存搜索历史记录
     */
    public static RequestParams saveSearchParams(String keyWord, int type) {

        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_search_log);
        // Produces a body such as {"word":"12","type":1}; because it comes from a HashMap, the
        // order of the JSON fields is not fixed.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("word", keyWord);
        map.put("type", type);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // UTF-8 is a charset every Java platform must support, so this catch is not expected to
        // run; if it did, string would stay null when passed to setRequestBody.
        StringBody string = null;
        try {
            string = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        params.setRequestBody(string);

        return params;
    }


    /**
     * 公交首页搜索—查找同名的线路和站点
     */
    public static RequestParams getStationName(String stationName) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_station_name_list);
        params.addParameter("stationName", stationName);
        return params;
    }

    /**
     * 公交首页搜索-根据站点查找详情
     */
    public static RequestParams getStationInfo(String stationId) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_station_info);
        params.addParameter("stationId", stationId);
        return params;
    }

    /**
     * 公交首页搜索-获取多条站点的共通线路列表
     */
    public static RequestParams getCommonLines(String stationId) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_line_common_lines);
        params.addParameter("stationId", stationId);
        return params;
    }

    /**
     * 公交首页搜索-获取某个范围内的线路列表
     */
    public static RequestParams getLineNear(double lat, double lng, String cityCode) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_line_near);
        params.addParameter("lng", lng);
        params.addParameter("lat", lat);
        params.addParameter("cityCode", cityCode);
        // encrypt is sent as the constant 1, as in getBusRunTimeInfo.
        params.addParameter("encrypt", 1);
        return params;
    }


    /**
     * 公交首页搜索-获取线路详情
     */
    public static RequestParams getLineInfo(String lineName) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_line_static_info);
        // The wire key is lineNo even though the argument is called lineName.
        params.addParameter("lineNo", lineName);
        return params;
    }

    /**
     * 公交首页搜索-获取线路实时信息(位置)
     */
    public static RequestParams getBusRunTimeInfo(String lineNo, int isUpDown, int labelNo) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_line_runtime_info);
        params.addParameter("lineNo", lineNo);
        params.addParameter("isUpDown", isUpDown);
        params.addParameter("labelNo", labelNo);
        params.addParameter("encrypt", 1);
        return params;
    }

    /**
     * 公交首页搜索-根据线路名查询实时车辆列表
     */
    public static RequestParams getBusScheduleInfo(String lineNo, int isUpOrDown, String busNo) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_schedule_info);
        params.addParameter("lineNo", lineNo);
        // The argument isUpOrDown goes out under the key isUpDown, the same key getBusRunTimeInfo
        // uses.
        params.addParameter("isUpDown", isUpOrDown);
        params.addParameter("busNo", busNo);
        return params;
    }

    /**
     * 地图首页 查询关注的站点类型
     */
    public static RequestParams checkStationType(String lineNo, int isUpDown, int stationNo, int labelNo, String deviceNo) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_line_favor_list);
        params.addParameter("lineNo", lineNo);
        params.addParameter("isUpDown", isUpDown);
        // stationNo is sent under the key stationId.
        params.addParameter("stationId", stationNo);
        params.addParameter("deviceNo", deviceNo);
        params.addParameter("labelNo", labelNo);
        return params;
    }

    /**
     * 地图首页 保存关注的站点类型
     */
    public static RequestParams addStationType(String lineNo, int isUpDown, int id, int labelNo, String deviceNo, int type) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_line_favor_insert);
        // addStationType and deleteStationType build identical bodies and differ only in endpoint;
        // the id argument is sent as stationId.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("lineNo", lineNo);
        map.put("isUpDown", isUpDown);
        map.put("stationId", id);
        map.put("labelNo", labelNo);
        map.put("deviceNo", deviceNo);
        map.put("type", type);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        StringBody string = null;
        try {
            string = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        params.setRequestBody(string);
        return params;
    }

    /**
     * 地图首页删除配置的站点
     */
    public static RequestParams deleteStationType(String lineNo, int isUpDown, int id, int labelNo, String deviceNo, int type) {
        // Same body layout as addStationType, so both must stay in step with each other.
        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_line_favor_delete);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("lineNo", lineNo);
        map.put("isUpDown", isUpDown);
        map.put("stationId", id);
        map.put("labelNo", labelNo);
        map.put("deviceNo", deviceNo);
        map.put("type", type);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        StringBody string = null;
        try {
            string = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        params.setRequestBody(string);
        return params;
    }

    /**
     * 地图首页的家、公司参数
     */
    public static RequestParams getHomeAndCompanyAddressParams(String type) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_home_and_company_list);
        // type goes into the request body through addBodyParameter rather than addParameter.
        params.addBodyParameter("type", type);
        return params;
    }

    /**
     * 地图首页的家、公司参数：
     */
    public static RequestParams setHomeAndCompanyAddressParams(int type, SearchResultModel model) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_set_home_and_company_list);
        // The body nests coordinates, e.g.
        // {"type":1,"name":"Home","center":{"lat":30.1,"lng":120.2}}. model.getCenter() must be
        // non-null, or a NullPointerException is thrown here.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", type);
        map.put("name", model.getName());
        HashMap<String, Object> center = new HashMap<String, Object>();
        center.put("lat", model.getCenter().getLat());
        center.put("lng", model.getCenter().getLng());
        map.put("center", center);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        StringBody string = null;
        try {
            string = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        params.setRequestBody(string);
        return params;
    }

    /**
     * 查询换乘类型的参数
     */
    public static RequestParams getTransferTypeParams(CenterBean start, CenterBean end, String currentPage, int pageSize, String priorityStation, String transferPriority) {
        // Paging goes as start (currentPage, a string) and count (pageSize). priorityStation is
        // sent under type and transferPriority under transferPreference.
        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_line_solutions);
        params.addParameter("lngStart", start.getLng());
        params.addParameter("latStart", start.getLat());
        params.addParameter("lngEnd", end.getLng());
        params.addParameter("latEnd", end.getLat());
        params.addParameter("start", currentPage);
        params.addParameter("count", pageSize);
        params.addParameter("type", priorityStation);
        params.addParameter("transferPreference", transferPriority);
        return params;
    }

    /**
     * 换乘类型点击获取路线详情的参数
     */
    public static RequestParams getTransferTypeDetailParams(SearchResultModel start, SearchResultModel end, List<LinesItemsModel> model, int type) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_line_path);
        // Gson writes the lines list as a JSON array of LinesItemsModel objects, and the type
        // argument is sent under the key id.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("lngStart", start.getCenter().getLng());
        map.put("latStart", start.getCenter().getLat());
        map.put("startName", start.getName());
        map.put("lngEnd", end.getCenter().getLng());
        map.put("latEnd", end.getCenter().getLat());
        map.put("endName", end.getName());
        map.put("lines", model);
        map.put("id", type);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        StringBody string = null;
        try {
            string = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        params.setRequestBody(string);
        return params;

    }

    /**
     * 获取等待关注的站点列表
     * 参数页面
     */
    public static RequestParams getWaitingForAttentionParams(String deviceNo) {
        // deviceNo goes in the body, as in deleteWaitingForAttentionParams.
        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_line_station_list);
        params.addBodyParameter("deviceNo", deviceNo);
        return params;
    }

    /**
     * 删除站点数据
     */
    public static RequestParams deleteWaitingForAttentionParams(String deviceNo, String id) {
        // id replaces the {0} placeholder in the URL template. Because id is a String,
        // MessageFormat inserts it without number formatting; single quotes in the template would
        // be treated as quoting.
        RequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_bus_line_delete_station, id));
        params.addBodyParameter("deviceNo", deviceNo);
        return params;
    }

    /**
     * 公交首页 -获取全部线路
     */
    public static RequestParams getAllBusLines() {
        // No parameters at all; the endpoint returns the full line list.
        RequestParams params = new BaseRequestParams(HttpUrl.url_bus_line_all_bus_lines_list);
        return params;
    }

    /**
     * 公交首页 - 上下车提醒
     */

    public static RequestParams getUpAndDownRemind(String lineNo, double latitude, double longitude) {
        // lineNo is put into the URL path through MessageFormat, while the coordinates travel as
        // lat and lng parameters.
        RequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_bus_line_up_down_remind, lineNo));
        params.addParameter("lat", latitude);
        params.addParameter("lng", longitude);
        return params;
    }

    /**
     * 公交首页 - 公告通知列表
     */

    public static RequestParams getNoticeList(int pageNo, int pageSize) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_notice_list);
        // The page index goes under the key number, not pageNo.
        params.addParameter("number", pageNo);
        params.addParameter("pageSize", pageSize);
        return params;
    }


}
