/*
 * One page of an app list: the total count, page size, page count and current page number, plus
 * the apps on that page.
 */
package cn.valnonix.paysdk.servicedata.bean;

import java.util.ArrayList;
import java.util.List;

public class AppListDataBean {
    private int game_count;
    private int page_size;
    private int total_pages;
    private int current_page;
    /**
     * Starts as an empty list so addGame_list works without calling the setter first. setGame_list
     * replaces the list, and passing null there would make addGame_list throw.
     */
    private List<AppDataBean> game_list = new ArrayList<>();

    public int getGame_count() {
        return game_count;
    }

    public void setGame_count(int game_count) {
        this.game_count = game_count;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public List<AppDataBean> getGame_list() {
        return game_list;
    }

    public void setGame_list(List<AppDataBean> game_list) {
        this.game_list = game_list;
    }

    public void addGame_list(AppDataBean appDataBean) {
        game_list.add(appDataBean);
    }
}
