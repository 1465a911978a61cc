/*
 * Shows the fee breakdown of one beauty-service order, captures the customer's signature, and
 * sends the summary by SMS, KakaoTalk link or email. onCreate reads the order id from the intent
 * and loads the order and its service items through the injected services. appySisulTable then
 * totals the prices into basicPrice, addPrice and discountPrice, which every sending path reads.
 * The signature is stored as a PNG named after the order id in a private app directory, and
 * isloadSign marks when that file already holds it. The Kakao and email paths first post the order
 * as JSON, with the signature in Base64, to a server, and continue through a SendPriceListener
 * callback.
 */
package com.fendetor.bapdosa.order.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.SisulVo;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.model.entity.SisulConsultEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.SisulService;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.order.adapter.BeautyDetailAdapter;
import com.fendetor.bapdosa.order.dialog.SendPriceEmailFD;
import com.fendetor.bapdosa.util.SignPad;
import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeautyDetailFeeFA extends BaseFA implements View.OnClickListener {

		Button btnBack;
		Button btnSendSms;
		Button btnSendCacao;
		Button btnSendEmail;
		Button signCancel;

		private ImageView imageViewSing;
		private SignPad signPad;

		private TextView tvCustmerName;
		private TextView tvDesignerName;
		private TextView tvManagerName;
		private TextView tvPriceSum;
		private TextView tvDiscountSum;
		/**
		 * True once the signature file exists for this order, whether it was loaded or just saved.
		 * signSave skips writing while it is set, and deleteSignFile clears it.
		 */
		boolean isloadSign;

		@Inject
		SisulService sisulService;
		@Inject
		TableOrderService tableOrderService;
		@Override
		protected void injectActivity(ApplicationComponent appComponent) {
				appComponent.inject(this);
		}

		private ListView listView;

		private TableOrderEntity orderEntity;
		private KakaoLink kakaoLink;
		private KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder;


		private String customerName;
		private String customerPhone;
		private String customerEmail;
		private String custId;
		private String designerName;


		/**
		 * Totals recomputed by each appySisulTable call. They stay doubles and are cast to int
		 * only when shown or put into message text.
		 */
		double basicPrice;
		double addPrice;
		double discountPrice;
		private String orderId;
		RequestQueue mRequestQueue;
		List<SisulVo> sisuls;

		@Override
		public void onClickLeftHome() {
				signSave();
				onLeftHomePressed();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_beauty_detail_fd);
				isloadSign = false;

				Intent intent = getIntent();
				// Without a non-empty tableOrder_id extra, nothing is loaded and no totals are
				// computed.
				if (intent !=null && intent.hasExtra("tableOrder_id")) {
						orderId = intent.getExtras().getString("tableOrder_id","");
						if ( !TextUtils.isEmpty(orderId) ) {
								orderEntity = tableOrderService.selectById(orderId);
								sisuls = sisulService.selectSisulByOrder(orderId);
								appySisulTable(sisuls);
								// Must come after orderEntity is loaded, because the signature
								// file name is built from the order id.
								loadSignToCanvas();
						}
				}

		}

		/**
		 * The parameter shadows the sisuls field. From onCreate both refer to the same list.
		 */
		private void appySisulTable(List<SisulVo> sisuls) {
				if (orderEntity != null) {
						CustomerEntity customerEntity = orderEntity.getCustomerEntity();
						if (customerEntity != null) {
								customerName = customerEntity.getName();
								customerPhone = customerEntity.getPhoneNumber();
								customerEmail = customerEntity.getEmail();
								custId = customerEntity.getId();
						} else {
								customerName = "";
								customerPhone = "";
								customerEmail = "";
						}

						ServerEntity designer = orderEntity.getServing();
						if (designer != null) {
								designerName = designer.getName();
						} else {
								designerName = "";
						}
				}
				// When orderEntity is null, the name fields keep whatever they held before.
				tvCustmerName.setText(customerName);
				tvDesignerName.setText(designerName);
				tvManagerName.setText(designerName);

				// Example: one item with default price 30000, basic discount 2000 and final
				// discount 1000, plus one additional price of 5000. This gives basicPrice 30000,
				// addPrice 5000, discountPrice 3000 and sumPrice 35000, so 32000 is shown.
				double sumPrice = 0;
				discountPrice = 0;
				basicPrice = 0;
				addPrice = 0;
				if (sisuls != null) {
						for ( SisulVo sisulVo : sisuls ) {
								SisulConsultEntity sisul = sisulVo.getSisul();
								if (sisul != null) {
										sumPrice += sisul.getDefaultPrice();
										basicPrice += sisul.getDefaultPrice();
										discountPrice += sisul.getBasicDiscount() + sisul.getFinalDiscount();
								}
								// Additional prices are added even when the item's consult entity
								// is null.
								List<AdditionalPriceEntity> priceList = sisulVo.getPriceList();
								for ( AdditionalPriceEntity item : priceList ) {
										sumPrice += item.getPrice();
										addPrice += item.getPrice();
								}
						}
				}

				// The total shown is the sum minus all discounts, truncated to int before
				// formatting.
				tvPriceSum.setText(Utils.decFormatter((int) (sumPrice - discountPrice)));
				tvDiscountSum.setText(Utils.decFormatter((int) discountPrice));

				BeautyDetailAdapter adapter = new BeautyDetailAdapter();
				adapter.setList(sisuls);
				listView.setAdapter(adapter);
		}

		@Override
		protected void bindView() {
				mRequestQueue = PosApplication.getRequestQueue();
				imageViewSing = (ImageView) findViewById(R.id.do_sign);
				btnBack = (Button) findViewById(R.id.btn_back);
				btnBack.setOnClickListener(BeautyDetailFeeFA.this);
				btnSendSms = (Button) findViewById(R.id.btn_send_sms);
				btnSendSms.setOnClickListener(BeautyDetailFeeFA.this);
				btnSendCacao = (Button) findViewById(R.id.btn_send_cacao);
				btnSendCacao.setOnClickListener(BeautyDetailFeeFA.this);
				btnSendEmail = (Button) findViewById(R.id.btn_send_email);
				btnSendEmail.setOnClickListener(BeautyDetailFeeFA.this);

				signPad = (SignPad) findViewById(R.id.sign_pad);
				signCancel = (Button) findViewById(R.id.btn_sign_cancel);
				signCancel.setOnClickListener(BeautyDetailFeeFA.this);

				tvCustmerName = (TextView) findViewById(R.id.custom_name);
				tvDesignerName = (TextView) findViewById(R.id.designer_name);
				tvManagerName = (TextView) findViewById(R.id.manager_name);
				tvPriceSum = (TextView) findViewById(R.id.price_sum);
				tvDiscountSum = (TextView) findViewById(R.id.discount_content);
				listView = (ListView) findViewById(R.id.grid_detail_price);
				// Starts with an empty adapter; appySisulTable later replaces it with one holding
				// the order's items.
				listView.setAdapter(new BeautyDetailAdapter());

		}

		@Override
		public void onClick(View v) {
				// Each branch is tested on its own, but a view id matches at most one of them.
				if (v.getId() == R.id.btn_back) {
						finish();
				}
				if (v.getId() == R.id.btn_send_sms) {
						onClickSendSms();
				}
				if (v.getId() == R.id.btn_send_cacao) {
						// Saving first lets the server request include the signature file, which
						// toJoson reads as Base64.
						signSave();
						onClickSendKakao();
				}
				if (v.getId() == R.id.btn_send_email) {
						signSave();
						onClickSendEmail();
				}

				if (v.getId() == R.id.btn_sign_cancel) {
					// Cancelling restores the placeholder image and shows a cleared pad. It then
					// deletes the stored file, which resets isloadSign so a new signature can be
					// saved.
					imageViewSing.setImageDrawable(getResources().getDrawable(R.drawable.sign));
					signPad.setVisibility(View.VISIBLE);
						signPad.reset();
						deleteSignFile();
				}
		}

		private void onClickSendSms() {
				Uri smsto;
				if (customerName != null) {
						smsto = Uri.parse("smsto: " + customerPhone);
				} else {
						smsto = Uri.parse("smsto: ");
				}

				// SENDTO with an smsto URI opens a messaging app with the body filled in. Nothing
				// is sent from here.
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsto);
				// Each amount is truncated before summing, while sendKakaoLink truncates the sum.
				// For example, 1000.6 + 0.6 - 0 gives 1000 here but 1001 there.
				int finalPrice = (int) basicPrice + (int) addPrice - (int) discountPrice;
				String contentPrice = Utils.decFormatter(finalPrice);
				String contentCustomer = customerName + "고객님\n\n";
				String contentPriceSum = " ■ 기본요금 : " + Utils.decFormatter((int) basicPrice) + "원\n";
				String contentPriceAdd = " ■ 추가요금 : " + Utils.decFormatter((int) addPrice) + "원\n";
				String contentTotalSum = "";
				String contentDiscountSum = "";
				String contentFinalSum = "";
				String contentDesigner = " ■ 디자이너 : " + designerName + "\n";
				String contentManager = " ■ 매니져 : " + designerName + "\n";
				contentFinalSum = contentCustomer + contentPriceSum + contentPriceAdd;

				// The discount line is added only when there is a discount.
				if (discountPrice != 0) {
						contentDiscountSum = " ■ 할인요금 : " + Utils.decFormatter((int) discountPrice) + "원\n";
						contentFinalSum += contentDiscountSum;
				}
				contentTotalSum = " ■ 최종요금 : " + contentPrice + "원\n";
				contentFinalSum += contentTotalSum + contentDesigner + contentManager;
				smsIntent.putExtra("sms_body", contentFinalSum);
				startActivity(smsIntent);
		}

		private void onClickSendKakao() {
				// The Kakao link is sent whether or not the server accepted the data. On failure,
				// a toast also shows the server's message.
				sendPriceDataToServer(new SendPriceListener() {
						@Override
						public void onSuccess() {
								sendKakaoLink();
						}

						@Override
						public void onFailed(String message) {
								sendKakaoLink();
								Toast.makeText(BeautyDetailFeeFA.this, message, Toast.LENGTH_LONG).show();
						}
				});
		}

		private void sendKakaoLink() {
				int finalPrice = (int) (basicPrice + addPrice - discountPrice);
				String contentPrice = Utils.decFormatter(finalPrice);
				try {
						String contentCustomer = customerName + "고객님\n\n";
						String contentPriceSum = " ■ 기본요금 : " + Utils.decFormatter((int) basicPrice) + "원\n";
						String contentPriceAdd = " ■ 추가요금 : " + Utils.decFormatter((int) addPrice) + "원\n";
						String contentTotalSum = "";
						String contentDiscountSum = "";
						String contentFinalSum = "";
						String contentDesigner = " ■ 디자이너 : " + designerName + "\n";
						String contentManager = " ■ 매니져 : " + designerName + "\n";
						contentFinalSum = contentCustomer + contentPriceSum + contentPriceAdd;
						if (discountPrice != 0) {
								contentDiscountSum = " ■ 할인요금 : " + Utils.decFormatter((int) discountPrice) + "원\n";
								contentFinalSum += contentDiscountSum;
						}
						contentTotalSum = " ■ 최종요금 : " + contentPrice + "원\n";
						contentFinalSum += contentTotalSum + contentDesigner + contentManager;

						// The link button points to a web page for this order id, so the link
						// depends on orderId being set.
						String webUrl = "https://m.shop-service.example/beauty/view_beauty_price_info.do?orderId=" + orderId;

						kakaoLink = KakaoLink.getKakaoLink(getApplicationContext());
						kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
						kakaoTalkLinkMessageBuilder.addText(contentFinalSum);
						kakaoTalkLinkMessageBuilder.addWebButton("미용 요금표 보기", webUrl);
						kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder.build(), this);

						// Leaves a fresh, empty builder in the field after the message is sent.
						kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
				} catch (KakaoParameterException e) {
						Log.e("error", e.getMessage());
				}
		}

		/**
		 * Reports the outcome of sendPriceDataToServer: onSuccess on an accepted result, onFailed
		 * with a message otherwise.
		 */
		interface SendPriceListener {
				void onSuccess();

				void onFailed(String message);
		}

		private void onClickSendEmail() {
				// Email needs an order id. The dialog opens only after the server accepts the
				// data.
				if ( TextUtils.isEmpty(orderId) ) {
						return;
				}
				sendPriceDataToServer(new SendPriceListener() {
						@Override
						public void onSuccess() {
								FragmentManager fm = getSupportFragmentManager();
								SendPriceEmailFD emailSendDialog = new SendPriceEmailFD();
								emailSendDialog.setOrderId(orderId);
								emailSendDialog.setCustId(custId);
								emailSendDialog.setCustEmail(customerEmail);
								emailSendDialog.show(fm, "sendEmail");

						}

						@Override
						public void onFailed(String message) {
								Toast.makeText(BeautyDetailFeeFA.this, message, Toast.LENGTH_LONG).show();
						}
				});
		}

		/**
		 * Writes the signature only when the order has an id, no signature file is already in
		 * place, and the pad has been drawn on.
		 */
		private void signSave() {

				if ( orderEntity == null || !orderEntity.hasId() )
				{
						return;
				}

				if ( isloadSign )
				{
						return;
				}

				Bitmap bit = signPad.getBitmap();
				if ( !signPad.isSigned() )
				{
						return;
				}
				ContextWrapper cw = new ContextWrapper(getApplicationContext());
				File directory = cw.getDir("beautysign", Context.MODE_PRIVATE);
				// Create the sign directory if needed
				if (!directory.exists()) {
						directory.mkdir();
				}
				// One file per order id, so a later save for the same order overwrites it.
				File file = new File(directory, orderEntity.getId()+".png");
				try {
						FileOutputStream ostream = new FileOutputStream(file);
						bit.compress(Bitmap.CompressFormat.PNG, 100, ostream);
						ostream.close();
						// Set only after the PNG was written. On failure the flag stays false and
						// a toast shows the error.
						isloadSign = true;
				} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(this, "사인 저장에 실패 했습니다."+e.getMessage(), Toast.LENGTH_SHORT).show();
				}

		}
		private void deleteSignFile()
		{
				if ( orderEntity == null || !orderEntity.hasId() )
				{
						return;
				}
				try
				{
						ContextWrapper cw = new ContextWrapper(getApplicationContext());
						File directory = cw.getDir("beautysign", Context.MODE_PRIVATE);
						File file = new File(directory, orderEntity.getId()+".png");
						// The result of delete is not checked, so isloadSign is cleared even if no
						// file existed.
						file.delete();
						isloadSign = false;
				}
				catch (Exception e)
				{
						e.printStackTrace();
				}

		}

		private void loadSignToCanvas() {

				if ( orderEntity == null || !orderEntity.hasId() )
				{
						return;
				}
				try
				{
						ContextWrapper cw = new ContextWrapper(getApplicationContext());
						File directory = cw.getDir("beautysign", Context.MODE_PRIVATE);
						// A missing or undecodable file returns early and leaves the pad visible
						// for drawing.
						File file = new File(directory, orderEntity.getId()+".png");
						if ( !file.exists() )
						{
								return;
						}
						Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
						if ( bitmap == null )
						{
								return;
						}
						imageViewSing.setImageBitmap(bitmap);
						// Hides the pad so the stored image is shown instead of an empty drawing
						// area.
						signPad.setVisibility(View.GONE);
						isloadSign = true;
				}
				catch (Exception e)
				{
						e.printStackTrace();
				}
		}

		/**
		 * Returns the whole signature file as Base64. It returns an empty string when the order
		 * has no id or reading fails, for example when no file was saved.
		 */
		private String loadSignToBase64() {

				if ( orderEntity == null || !orderEntity.hasId() )
				{
						return "";
				}
				try
				{
						ContextWrapper cw = new ContextWrapper(getApplicationContext());
						File directory = cw.getDir("beautysign", Context.MODE_PRIVATE);
						File file = new File(directory, orderEntity.getId()+".png");
						byte[] bytes = new byte[(int) file.length()];
						BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
						buf.read(bytes, 0, bytes.length);
						buf.close();
						String imageStr = Base64.encodeToString(bytes, Base64.DEFAULT);
						return imageStr;
				}
				catch (Exception e)
				{
						e.printStackTrace();
				}
				return "";
		}

		private JSONObject toJoson()
		{
				JSONObject jsonObject = new JSONObject();
				try
				{
						JSONArray jsonArray = new JSONArray();
						jsonObject.put("orderId", orderId);
						jsonObject.put("custNm", customerName);
						jsonObject.put("designerNm", designerName);
						jsonObject.put("price", basicPrice);
						jsonObject.put("dcPrice", discountPrice);
						// price holds only basicPrice. finalPrice is computed from the untruncated
						// doubles, unlike the message text.
						jsonObject.put("finalPrice", basicPrice+addPrice-discountPrice);
						jsonObject.put("signbase64code", loadSignToBase64());

						// Each item becomes its consult entity's JSON with an addPriceList array
						// of its additional prices, collected into sisulList.
						for (SisulVo sisulVo : sisuls)
						{
								JSONObject sisulJson = sisulVo.getSisul().toJson();
								JSONArray addPriceArray = new JSONArray();
								List<AdditionalPriceEntity> priceList = sisulVo.getPriceList();
								for (AdditionalPriceEntity item : priceList)
								{
										addPriceArray.put(item.toJson());
								}
								sisulJson.put("addPriceList", addPriceArray);
								jsonArray.put(sisulJson);
						}
						jsonObject.put("sisulList", jsonArray);
				}
				catch (Exception e) {
						e.printStackTrace();
				}
				return jsonObject;
		}

		/**
		 * Posts the URL-encoded JSON as the form field jsonData, and the Volley response callback
		 * then routes the result to the listener.
		 */
		private void sendPriceDataToServer(final SendPriceListener listener) {
				try {
						JSONObject jsonObject = toJoson();

						String tmpStr = jsonObject.toString();
						Log.d("TEST",tmpStr.substring(tmpStr.length()-100,tmpStr.length()));
						SisulRequest sisulRequst = new SisulRequest(
								"https://www.shop-service.example/api/beauty/saveBeautyInfo_api.json",
								URLEncoder.encode(jsonObject.toString(), "UTF-8"),
								new Response.Listener<String>() {

										@Override
										public void onResponse(String response) {

												try
												{
														JSONObject jObject = null;
														jObject = new JSONObject(response);
														String resultCode = "";
														if ( jObject.has("resultCode") )
														{
																resultCode = jObject.getString("resultCode");
														}
														// Code 0000 calls onSuccess. E000 calls onFailed
														// with the server's resultMessage, or an empty
														// string if it is absent. Any other code, or a
														// response that is not JSON, calls neither callback.
														if ( resultCode.equals("0000") )
														{
																listener.onSuccess();
														}
														else if( resultCode.equals("E000"))
														{
																String resultMessage = "";
																if ( jObject.has("resultMessage") )
																{
																		resultMessage = jObject.getString("resultMessage");
																}

																listener.onFailed(resultMessage);
														}
												}
												catch (Exception e)
												{
														e.printStackTrace();
												}
										}

								}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError instance) {
										// Any Volley error reports a fixed failure message.
										listener.onFailed("전송에 실패하였습니다.");
								}
						});

						mRequestQueue.add(sisulRequst);

				} catch (Exception e) {
						e.printStackTrace();
				}
		}

		@Override
		public void onUpdateSetting() {

		}

		/**
		 * POST request whose body is the form string built from the already-encoded JSON.
		 */
		class SisulRequest extends StringRequest {
				final String sisulBody;

				public SisulRequest(
				                     String url,
				                     String itemBody,
				                     Response.Listener<String> listener,
				                     Response.ErrorListener errorListener) {
						super(Method.POST, url, listener, errorListener);
						this.sisulBody = itemBody;
				}

				private String createPostBody() {
						return "jsonData=" + sisulBody;
				}

				@Override
				public byte[] getBody() throws AuthFailureError {
						// The body is "jsonData=" followed by the encoded JSON, as UTF-8 bytes. It
						// returns null only if UTF-8 is unsupported.
						String pstr = createPostBody();
						try {
								return pstr.getBytes("UTF-8");
						} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
						}
						return null;
				}
		}
}
