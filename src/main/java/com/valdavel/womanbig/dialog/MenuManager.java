/*
 * Holds one shared list of menus: setMenus replaces its contents and the getters read it.
 */
package com.valdavel.womanbig.dialog;

import com.valdavel.womanbig.model.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Only used for storing menu list.
 */
public class MenuManager {
	private static MenuManager instance;
	private static List<MenuBean> menuList;

	private MenuManager() {
		menuList =new ArrayList<>();
	}

	public static MenuManager getInstance(){
		if (instance == null) {
			instance = new MenuManager();
		}
		return instance;
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside zero to size minus one.
	 */
	public MenuBean getMenu(int position) throws Exception {
		return menuList.get(position);
	}

	public List<MenuBean> getMenus(){
		return menuList;
	}

	public void setMenus(List<MenuBean> menus){
		// Ignores null and the list itself. Passing the same list would clear it before copying
		// from it, leaving it empty.
		if (menus != null && menus != menuList) {
			menuList.clear();
			menuList.addAll(menus);
		}
	}
}
