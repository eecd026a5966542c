/*
 * Holds one process-wide instance that carries team detail, game tape data and an advert-open flag
 * between screens, plus two preference-backed checks: whether the app was entered before and
 * whether the date changed since the last check. getInstance builds the instance lazily, and clear
 * drops it so the next call builds a new one.
 */
package com.aldafen.mobile.betfriend.ui.home;

import android.content.Context;

import com.aldafen.mobile.betfriend.AgApp;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameTapeBean;
import com.aldafen.mobile.betfriend.netanddate.market.TeamDetailBean;
import com.aldafen.mobile.betfriend.util.SPUtil;
import com.aldafen.mobile.betfriend.util.TimeFormat;

public class DatasHelper {
    private static DatasHelper instance;
    private TeamDetailBean.DataBean detailBean;
    private GameTapeBean tapeBeans;
    private boolean isOpen;
    /**
     * Field initializers run before the constructor body, so this reads the flag before the
     * constructor writes true; on the very first creation it is false, and every later creation,
     * including after clear, sees true.
     */
    private boolean enteredBefore = (boolean) SPUtil.get(AgApp.getInstance(), "IS_FIRST_ENTRY", false);

    private DatasHelper() {
        SPUtil.put(AgApp.getInstance(),"IS_FIRST_ENTRY", true);
    }

    public static DatasHelper getInstance(){
        if (instance == null) {
            synchronized (DatasHelper.class){
                if (instance == null) {
                    instance = new DatasHelper();
                }
            }
        }
        return instance;
    }

    public static DatasHelper getNotifysHelper() {
        return instance;
    }

    public static void setNotifysHelper(DatasHelper instance) {
        DatasHelper.instance = instance;
    }

    public TeamDetailBean.DataBean getDetailBean() {
        return detailBean;
    }

    public void setDetailBean(TeamDetailBean.DataBean detailBean) {
        this.detailBean = detailBean;
    }

    public GameTapeBean getTapeBeans() {
        return tapeBeans;
    }

    public void setTapeBeans(GameTapeBean tapeBeans) {
        this.tapeBeans = tapeBeans;
    }

    public  boolean isOpen() {
        return isOpen;
    }

    public  void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isFirst(Context context) {
        if (enteredBefore) {
            return false;
        } else {
            return true;
        }
    }

    public void clear(){
        instance = null;
    }

    /**
     * Returns true only on the first call on each date given by TimeFormat and stores that date,
     * so later calls on the same day return false.
     */
    public boolean isNewData(Context context) {
        String lastdata = (String) SPUtil.get(context,"IS_NEW_DATA", "");
        String currentData = TimeFormat.getCurrentDate();
        boolean result = false;
        if (!currentData.equals(lastdata)) {
            result = true;
            SPUtil.put(context,"IS_NEW_DATA", TimeFormat.getCurrentDate());
        }
        return result;
    }
}
