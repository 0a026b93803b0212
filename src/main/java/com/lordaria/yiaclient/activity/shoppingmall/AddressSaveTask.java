/*
 * Submits a consignee address on a background thread through the activity's shopEngine. On the UI
 * thread it either returns the saved AddressBean to the calling screen or reports why saving
 * failed. A non-null result means success. On null, the engine's resultCode, errorCode, title and
 * message fields explain the failure.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.bean.AddressBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

/**
 * 保存收货人地址异步任务。
 * 负责提交地址数据，
 * 保存成功后返回上一页并传递结果，保存失败则根据错误码给出提示。
 */
class AddressSaveTask extends AsyncTask<String, Void, AddressBean> {

    final ShoppingFillAddressActivity activity;

    AddressSaveTask(ShoppingFillAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    protected AddressBean doInBackground(String... params) {
        return saveAddress(params);
    }

    @Override
    protected void onPostExecute(AddressBean result) {
        onSaveResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onSaveResult(AddressBean resultAddress) {
        super.onPostExecute(resultAddress);
        // On success the bean goes back under the "AddressBean" key with result code 24. The
        // caller must read the same key and code. The activity is then removed from the app's
        // activity stack before the exit animation is applied.
        if (resultAddress != null) {
            Intent backIntent = new Intent();
            backIntent.putExtra("AddressBean", resultAddress);
            activity.setResult(24, backIntent);

            ActivityStack.getInstance().removeActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in,
                    R.anim.tran_pre_out);
        } else {
            // This toast appears on every failure, before any more specific dialog.
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            if (activity.shopEngine.resultCode != 4) {
                activity.showError(activity,
                        activity.shopEngine.resultCode,
                        activity.shopEngine.errorCode,
                        activity.shopEngine.title,
                        activity.shopEngine.message);
            } else {
                // When resultCode is 4, errorCode picks a field-specific message for 411 to 416.
                // Any other code leaves only the toast.
                switch (activity.shopEngine.errorCode) {
                    case 411:
                        DialogHelper.showMessage(activity, "手机号码有误");
                        break;
                    case 412:
                        DialogHelper.showMessage(activity, "邮箱格式有误");
                        break;
                    case 413:
                        DialogHelper.showMessage(activity, "邮政编码有误");
                        break;
                    case 414:
                        DialogHelper.showMessage(activity, "城市选择有误（城市ID不对）");
                        break;
                    case 415:
                        DialogHelper.showMessage(activity, "收件人长度为1到15个字");
                        break;
                    case 416:
                        DialogHelper.showMessage(activity, "详细地址为5到150个字");
                        break;
                }
            }
        }
    }

    /**
     * params must hold at least seven strings in the order saveAddress expects; fewer throws
     * ArrayIndexOutOfBoundsException on the worker thread.
     */
    protected AddressBean saveAddress(String... params) {
        return activity.shopEngine.saveAddress(params[0], params[1], params[2],
                params[3], params[4], params[5], params[6]);
    }
}
