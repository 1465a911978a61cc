/*
 * Entry screen that shows a progress dialog while the POS model prepares its database on a
 * background thread, then starts PosA and closes itself.
 */
package com.fendetor.bapdosa.base.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.pos.activity.PosA;

/**
 * The app entry point, which prepares the database and then opens the POS screen.
 */
public class SplashA extends AppCompatActivity {

	protected PosModel posModel;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		posModel = PosApplication.getModelComponent().getPosModel();

		new LoadTask().execute();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	public class LoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();

			// Indeterminate and not cancelable, so the user cannot dismiss it before loading ends.
			progressDialog = ProgressDialog.show(SplashA.this, "실행 환경 설정 중", "잠시만 기다려주세요.", true, false);
		}

		@Override
		protected Void doInBackground(Void...args) {

			posModel.onDatabaseReady();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressDialog.dismiss();

			Intent it = new Intent(SplashA.this, PosA.class);

			startActivity(it);
			// Finishing removes the splash from the back stack, so Back from PosA does not come
			// back here.
			SplashA.this.finish();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Covers destruction while the dialog is still showing, for example when the screen closes
		// before loading ends.
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
