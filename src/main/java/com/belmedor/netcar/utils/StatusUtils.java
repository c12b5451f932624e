/*
 * Maps a line detail's status code, passenger count and bus seat total, together with two
 * millisecond times, to a join state code from 0 to 6. The time check runs first and overrides
 * every status.
 */
package com.belmedor.netcar.utils;

import com.belmedor.base.util.Contects;
import com.belmedor.netcar.model.ResponseLineDetailsModel;

public class StatusUtils {
    public static int getCarPoolJoinStatusInfo(ResponseLineDetailsModel model, long nowTime, long time) {
        // 3 * 60 * 1000 is 180000 ms. With time 1,000,000 and nowTime 1,100,000, 1,180,000 >=
        // 1,100,000 holds, so 0 is returned before the status is read.
        if (time+ 3 * 60 * 1000 >= nowTime) {//距离发车3分钟
            return 0;//停止加入
        }
        if (model.getStatus() == 1||model.getStatus() == 10) {//待调度
            int max = Contects.LINE_COUNT_MAX_NOTDISPATCH - model.getPeople();
            if (max > 0) {
                return 2;//待调度；不足最大值；可加入；有位置
            } else {
                return 1;//商议；满员后待调度
            }
        } else if (model.getStatus() == 20||model.getStatus() == 30||model.getStatus() == 40) {//调度成功；未发车；已加入
            if (model.getBus() == null) {
                return 4;//已加入
            } else {
                if (model.getBus().getTotalCount() - model.getPeople() <= 0) {
                    return 3;//已满员；无位置
                } else {
                    return 4;//已加入
                }
            }
        } else if (model.getStatus() == 94) {//取消
            return 5;//取消
        } else {
            return 6;//未成行
        }
    }
}
