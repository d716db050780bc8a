/*
 * Fetches housekeeping companies for one coordinate pair and sends a tap on a company to one of
 * three places: a service-type screen, a licence image, or an overlay panel listing that company's
 * branches. The companies and addresses lists are the backing lists of the two adapters, so each
 * update clears and refills the same list and then notifies its adapter. Tapping a branch passes
 * it to the map dialog. The dialog's callbacks each build a navigation URI for one of three map
 * apps and hand it to openMap. The back key first closes the branch panel, and only a second press
 * leaves the screen.
 */
package com.talvanor.easycartting.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.ImageShowActivity;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.me.adapter.HousekeepingCompanyAdapter;
import com.talvanor.easycartting.me.adapter.HousekeepingCompanyContactAdapter;
import com.talvanor.easycartting.me.entity.HousekeepingCompanyAddress;
import com.talvanor.easycartting.me.entity.HousekeepingCompanyEntity;
import com.talvanor.easycartting.me.entity.HousekeepingCompanyInfo;
import com.talvanor.easycartting.me.view.SelectorMapDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Housekeeping companies near the user: their services and prices, licence, branches to call or
 * to find in a map app.
 */
public class SearchHousekeepingActivity extends BaseActivity {
    /**
     * Filled in place by getCompanies; companyAdapter holds this same instance, so replacing the
     * list object would leave the adapter showing stale data.
     */
    final List<HousekeepingCompanyInfo> companies = new ArrayList<>();
    /**
     * Branches of the company whose contact panel is open, replaced as a whole on each showContact
     * while the instance shared with contactAdapter is kept.
     */
    final List<HousekeepingCompanyAddress> addresses = new ArrayList<>();
    HousekeepingCompanyAdapter companyAdapter;
    HousekeepingCompanyContactAdapter contactAdapter;
    SelectorMapDialog selectorMapDialog;
    /**
     * Overlay panel that holds rv_contact; its visibility decides what onBackPressed does.
     */
    View ll_contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_housekeeping);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        ll_contact = findViewById(R.id.ll_contact);
        companyAdapter = new HousekeepingCompanyAdapter(this, companies);
        companyAdapter.setOnClickListener(new HousekeepingCompanyAdapter.OnClickListener() {
            @Override
            public void showType(HousekeepingCompanyInfo info, int serveType) {
                // The whole company travels as a Serializable extra, which is why
                // HousekeepingCompanyInfo and the types it nests implement Serializable.
                startActivity(new Intent(getApplicationContext(), HousekeepingConpanyTypeActivity.class)
                        .putExtra("HousekeepingCompany", info).putExtra("type", serveType));
            }

            @Override
            public void showLicense(HousekeepingCompanyInfo info) {
                startActivity(new Intent(getApplicationContext(), ImageShowActivity.class).putExtra("imagePath", info.getLicense()));
            }

            @Override
            public void showContact(HousekeepingCompanyInfo info) {
                // Clearing and then adding keeps the list object that contactAdapter was built
                // with, so notifyDataSetChanged sees the new branches.
                addresses.clear();
                addresses.addAll(info.getList2());
                contactAdapter.notifyDataSetChanged();
                ll_contact.setVisibility(View.VISIBLE);
            }
        });
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(companyAdapter);
        contactAdapter = new HousekeepingCompanyContactAdapter(this, addresses);
        // The lambda reads selectorMapDialog when a branch is tapped, not now, so creating the
        // dialog a few lines further down is early enough.
        contactAdapter.setOnClickListener(address -> {
            selectorMapDialog.setHousekeepingCompanyAddress(address);
            selectorMapDialog.show();
        });
        RecyclerView rv_contact = findViewById(R.id.rv_contact);
        rv_contact.setLayoutManager(new LinearLayoutManager(this));
        rv_contact.setAdapter(contactAdapter);
        selectorMapDialog = new SelectorMapDialog(this, R.style.DialogTheme);
        selectorMapDialog.setOnClickListener(new SelectorMapDialog.OnClickListener() {
            @Override
            public void openTengXunMap(HousekeepingCompanyAddress a) {
                // Latitude comes before longitude in tocoord, so lat 31.2 and lng 121.5 give
                // tocoord=31.2,121.5. Uri.encode percent-encodes the branch name so spaces or '&'
                // cannot split the query.
                openMap("qqmap://map/routeplan?type=drive&tocoord=" + a.getLat() + "," + a.getLng() + "&to=" + Uri.encode(a.getAbbreviation()));
            }

            @Override
            public void openGaoDeMap(HousekeepingCompanyAddress a) {
                // This scheme takes the coordinates as separate dlat and dlon parameters instead
                // of one pair.
                openMap("amapuri://route/plan/?dlat=" + a.getLat() + "&dlon=" + a.getLng() + "&dname=" + Uri.encode(a.getAbbreviation()) + "&dev=0&t=0");
            }

            @Override
            public void openBaiDuMap(HousekeepingCompanyAddress a) {
                // Here latlng and name are joined with '|' inside a single destination parameter.
                openMap("baidumap://map/direction?destination=latlng:" + a.getLat() + "," + a.getLng() + "|name:" + Uri.encode(a.getAbbreviation()) + "&mode=driving");
            }
        });
        getCompanies();
    }

    private void openMap(String uri) {
        // resolveActivity returns null when no installed app handles the scheme; checking first
        // means startActivity is never reached in that case, and a toast is shown instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast("没有安装该地图应用");
        } else {
            startActivity(intent);
        }
    }

    /** Nearest to where the device is, else to the user's address. */
    private void getCompanies() {
        // The live device location wins; when App.app.location is null, both coordinates come from
        // the saved user data, and the same test on the next line keeps lat and lng from the same
        // source.
        double lat = App.app.location != null ? App.app.location.getLatitude() : App.app.userData.getLat();
        double lng = App.app.location != null ? App.app.location.getLongitude() : App.app.userData.getLng();
        // OkHttp runs these callbacks off the main thread, so every view or list change is posted
        // with runOnUiThread.
        Connector.getHousekeepingCompanies(lat, lng, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed on the network thread, while the list is changed only on the
                // UI thread, so the list and its adapter change together.
                HousekeepingCompanyEntity companyEntity = new Gson().fromJson(response.body().string(), HousekeepingCompanyEntity.class);
                runOnUiThread(() -> {
                    // On a response that is not OK, the current list is left as it was and the
                    // server's message is shown.
                    if (companyEntity.isOK()) {
                        companies.clear();
                        companies.addAll(companyEntity.getData());
                        companyAdapter.notifyDataSetChanged();
                    } else {
                        showToast(companyEntity.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // iv_back also calls this method, so the on-screen arrow and the system back key both
        // close the panel first.
        if (ll_contact.getVisibility() == View.VISIBLE) {
            ll_contact.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
