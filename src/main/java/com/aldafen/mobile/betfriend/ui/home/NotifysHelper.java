/*
 * A lazily created singleton that holds one WingsSort and one ProjectSort callback. Fragments
 * register themselves here so that other code can reach them to change or read their sort order.
 */
package com.aldafen.mobile.betfriend.ui.home;

public class NotifysHelper {
    private static NotifysHelper notifysHelper;
    public static NotifysHelper getInstance(){
        if (notifysHelper==null){
            synchronized(NotifysHelper.class){
                if (notifysHelper==null)
                    notifysHelper = new NotifysHelper();
            }
        }
        return notifysHelper;
    }
    private NotifysHelper(){

    }

    /**
     * Each setter replaces the earlier value, so only the most recently registered fragment of
     * each kind can be reached.
     */
    private WingsSort wingsSort;

    public WingsSort getWingsSort() {
        return wingsSort;
    }

    public void setWingsSort(WingsSort wingsSort) {
        this.wingsSort = wingsSort;
    }

    private ProjectSort projectSort;

    public ProjectSort getProjectSort() {
        return projectSort;
    }

    public void setProjectSort(ProjectSort projectSort) {
        this.projectSort = projectSort;
    }

    /**
     * onSort applies a new order code and sort returns the current one; ProjectSort below has the
     * same shape.
     */
    interface WingsSort {
        void onSort(int orderBy);

        int sort();
    }

    interface ProjectSort {
        void onSort(int orderBy);

        int sort();
    }

}
