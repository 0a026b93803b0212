/*
 * Fetches one page of companies for CompanyHomeFragment through companyService, with
 * progressLayout shown while it runs. Paging state lives on the fragment. Page 1 replaces
 * companies, stamps the refresh time and sends message 100003 to its handler, while later pages
 * send 100001 and append. On a null result it hides the list for page 1, steps pageNum back for
 * later pages, turns off pull-to-load and reports the error unless the result code is 4.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.YiAHomeActorAndCompanyBean;

import java.util.Date;
import java.util.List;

class LoadCompaniesTask extends AsyncTask<String, Void, List<YiAHomeActorAndCompanyBean>> {

    final CompanyHomeFragment owner;

    LoadCompaniesTask(CompanyHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        owner.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<YiAHomeActorAndCompanyBean> doInBackground(String... params) {
        return fetchCompanies(params);
    }

    @Override
    protected void onPostExecute(List<YiAHomeActorAndCompanyBean> result) {
        showCompanies(result);
    }

    protected void showCompanies(List<YiAHomeActorAndCompanyBean> result) {
        super.onPostExecute(result);
        owner.progressLayout.setVisibility(View.GONE);
        if (result != null) {
            if (owner.pageNum > 1) {
                owner.handler.sendEmptyMessage(100001);
                for (int i = 0; i < result.size(); i++) {
                    owner.companies.add(result.get(i));
                }
            } else {
                owner.listView.setRefreshTime(new Date().toLocaleString());
                owner.handler.sendEmptyMessage(100003);
                owner.companies = result;
            }
            owner.companyAdapter.setData(owner.companies);
            owner.companyAdapter.notifyDataSetChanged();
            // A result shorter than pageSize is taken as the last page, so pull-to-load is turned
            // off; with pageSize 20 and 13 items, loading more stops.
            if (result.size() < owner.pageSize) {
                owner.listView.setPullLoadEnable(false);
            } else {
                owner.listView.setPullLoadEnable(true);
            }
            owner.listView.setVisibility(View.VISIBLE);
        } else {
            // A failed first page hides the list entirely, while a failed later page keeps the
            // rows already shown.
            if (owner.pageNum == 1) {
                owner.listView.setVisibility(View.GONE);
            }
            if (owner.pageNum > 1) {
                owner.pageNum--;
                owner.listView.setPullLoadEnable(false);
            }
            owner.listView.setPullLoadEnable(false);
            // owner.context must be a ClientHomeActivity, or the cast below throws
            // ClassCastException.
            if (owner.companyService.resultCode != 4) {
                ((ClientHomeActivity) owner.context).showError(owner.context, owner.companyService.resultCode, owner.companyService.errorCode,
                        owner.companyService.title, owner.companyService.message);
            }
        }
    }

    protected List<YiAHomeActorAndCompanyBean> fetchCompanies(String... params) {
        // Needs at least five parameters, passed to getCompanies in the same order; fewer throw
        // ArrayIndexOutOfBoundsException.
        return owner.companyService.getCompanies(params[0], params[1], params[2], params[3], params[4]);
    }

}
