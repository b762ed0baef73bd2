/*
 * Stand-in for UnionPay's payment screen (a billing service, not rebuilt here): it finishes at
 * once with the extra pay_result, "cancel" (unpaid) unless a test's own call set payResult.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	public static String payResult = "cancel";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
		finish();
	}
}
