/*
 * Serves the menu list and the app version as LiveData Resources. getMenus builds a
 * NetworkBoundResource whose hooks read menus through MenuDao, call api.getMenu and replace the
 * stored table with the response. getVersion2 forwards the result of the version call and does not
 * touch the database.
 */
package com.valdavel.womanbig.index;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.valdavel.womanbig.api.APIService;
import com.valdavel.womanbig.api.ApiResponse;
import com.valdavel.womanbig.app.AppExecutors;
import com.valdavel.womanbig.db.MenuDao;
import com.valdavel.womanbig.db.WomanBigDb;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.VersionBean;

import java.util.List;

public class MenuRepository2 {

    private final MenuDao menuDao;
    protected APIService api;
    private final AppExecutors appExecutors;

    public MenuRepository2(AppExecutors appExecutors,APIService api, WomanBigDb db, MenuDao menuDao) {
        this.api = api;
        this.appExecutors= appExecutors;
        this.menuDao = menuDao;
    }

    public LiveData<Resource<List<MenuBean>>> getMenus() {
        return new NetworkBoundResource<List<MenuBean>,List<MenuBean>>(appExecutors) {
            // Deletes every stored menu before inserting the response, so the table holds only the
            // latest list. An empty response leaves the table empty.
            @Override
            protected void saveCallResult(List<MenuBean> item) {
                menuDao.deleteAll();
                menuDao.insertAll(item);
            }

            @Override
            protected boolean shouldFetch(List<MenuBean> data) {
                return true;
            }

            @Override
            protected LiveData<List<MenuBean>> loadFromDb() {
                return menuDao.getAllMenus();
            }

            @Override
            protected LiveData<ApiResponse<List<MenuBean>>> createCall() {
                return api.getMenu();
            }
        }.asLiveData();
    }

    public LiveData<Resource<VersionBean>> getVersion2() {
        MediatorLiveData<Resource<VersionBean>> result = new MediatorLiveData<>();

        // The mediator stays subscribed to the version source, so each emission replaces the
        // result. On success it wraps body and logs its version, which needs body to be non-null.
        // On failure it carries errorMessage with null data.
        result.addSource(api.getVersion(), response -> {
            if (response.isSuccessful()) {
                result.setValue(Resource.success(response.body));
                System.out.println("getVersion : " + response.body.getVersion());
            } else {
                result.setValue(Resource.error(response.errorMessage, null));
            }
        });

        return result;
    }
}
