/*
 * Shows one table order as a receipt and lets the user send it by SMS, as a KakaoTalk link or by
 * email, or print it on a paired Bluetooth receipt printer. bindView sums the order lines into
 * amount. Each button first reloads the company fields through getCompanyInfo, and opens
 * InsertCompanyInfoFD when no company record is stored. The KakaoTalk and email paths post the
 * receipt JSON to a server and continue only when the reply carries code "0000". setOrder must run
 * before the view is bound, because bindView and every handler read order.
 */
package com.fendetor.bapdosa.sales.dialog;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fenvilia.config.editor.BXLConfigLoader;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.AbstractOrderDetail;
import com.fendetor.bapdosa.base.model.entity.CompanyInfoEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.CompanyInfoService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.order.adapter.OrderListAdapter;
import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.config.JposEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiptViewFD extends BaseDialogF implements View.OnClickListener {

    /**
     * Created on each sendKakaoLink call. The builder is replaced after every send so the next
     * message starts empty.
     */
    private KakaoLink kakaoLink;
    private KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder;
    private ImageView diagleExit;
    private Button btnSms, btnKakao, btnEmail, btnPrint;
    private TableOrderEntity order;
    /**
     * Running total of the order lines, filled by bindView and shown in the SMS, printed and
     * KakaoTalk texts; it is only added to, never reset.
     */
    private int amount = 0;
    /**
     * Copied from the first stored company record by getCompanyInfo and null until a record
     * exists.
     */
    private String companyName, busiNo, name, businessCode, businessConditions, businessPlace;
    @Inject CompanyInfoService companyInfoService;
    private List<CompanyInfoEntity> companyInfoEntityList;
    /**
     * Set to today's date as yyyyMMdd each time toJoson builds a payload.
     */
    private String receiptDate;
    /**
     * Copied from the order in setOrder. It is the key of the server record, is passed to the
     * email dialog and is appended to the KakaoTalk receipt address.
     */
    private String orderId;
    RequestQueue mRequestQueue;

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
    }

    /**
     * Must be called before the dialog is shown, since the id and every line total are read from
     * this order.
     */
    public void setOrder(TableOrderEntity order) {
        this.order = order;
        orderId = order.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_receipt_order, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills conPrintName with a paired device's "name (address)" text, which printerConnect
        // later parses.
        setBondedDevices();

        // Opens the printer configuration file. If that fails, a new file is created so the later
        // addEntry and saveFile calls have a file to write to.
        try {
            bxlConfigLoader = new BXLConfigLoader(getContext());
            bxlConfigLoader.openFile();
        } catch (Exception e){
            e.printStackTrace();

            bxlConfigLoader.newFile();
        }
        // One printer object per view. printReceipt opens and closes it around each print.
        posPrinter = new POSPrinter(getContext());

        getCompanyInfo();

        /************** SMS 다이얼로그 **************/
        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the fields on every tap, so a record saved through InsertCompanyInfoFD
                // is used on the next tap without reopening this dialog.
                getCompanyInfo();

                // With no company record nothing is sent; the user is asked to enter one and must
                // tap again afterwards.
                if (companyInfoService.selectList().size() == 0) {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    InsertCompanyInfoFD dialog = new InsertCompanyInfoFD();
                    dialog.show(ft, "dialog");
                } else {
                    // 메시지 보내기
                    Uri uri = Uri.parse("smsto: ");
                    // The smsto URI has no recipient, so the messaging app asks the user who
                    // should get the text.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    String strMsg = " ▶ " + companyName + "(" + name + ")" + "\n";
                    // Splits the business number 3-2-5. For example, "1234567890" becomes
                    // "123-45-67890". substring(5,10) needs at least ten characters.
                    strMsg += " ▶ " + busiNo.substring(0,3) + "-" + busiNo.substring(3,5) + "-" + busiNo.substring(5,10) + " " + "\n";
                    strMsg += " ▶ "+ businessConditions + "-" + businessCode + "\n";
                    strMsg += " ▶ 요금합계 : " + Utils.decFormatter(amount) + "원" + "\n\n";
                    for (int i = 0; i < order.detailListSize(); i++) {
                        AbstractOrderDetail detail = order.getOrderDetails().get(i);
                        // A positive discount price replaces the original price. For example,
                        // discount 0, original 5000 and quantity 2 give 10000.
                        int realPrice = detail.getDiscountPrice() > 0 ? detail.getDiscountPrice() : detail.getOriginalPrice();
                        int sales = realPrice * detail.getQuantity();
                        int orderPrice = detail.getDiscountPrice();
                        int quantity = detail.getQuantity();
                        strMsg += detail.getName() + "  " + quantity + "  " + Utils.decFormatter(sales) + "\n";
                    }
                    intent.putExtra("sms_body", strMsg);
                    startActivity(intent);
                }
            }
        });

        /************** KAKAO 다이얼로그 **************/
        btnKakao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCompanyInfo();

                if (companyInfoService.selectList().size() == 0) {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    InsertCompanyInfoFD dialog = new InsertCompanyInfoFD();
                    dialog.show(ft, "dialog");
                } else {
                    // The server record must exist before the KakaoTalk link is sent, because the
                    // link's web button opens that record by orderId.
                    sendReceiptDataToServer(new SendPriceListener() {
                        @Override
                        public void onSuccess() {
                            sendKakaoLink();
                        }

                        @Override
                        public void onFailed(String messsages) {
                            // Only reached for result code "E000". Other codes call neither
                            // callback, and network errors show their own toast.
                            Toast.makeText(getContext(), messsages, Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        });

        /************** EMAIL 다이얼로그 **************/
        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCompanyInfo();

                if (companyInfoService.selectList().size() == 0) {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    InsertCompanyInfoFD dialog = new InsertCompanyInfoFD();
                    dialog.show(ft, "dialog");
                } else {

                    sendReceiptDataToServer(new SendPriceListener() {
                        @Override
                        public void onSuccess() {
                            // The email dialog gets only the orderId; it is shown through this
                            // dialog's own fragment manager, not the child manager.
                            FragmentManager ft = getFragmentManager();
                            SendReceiptInfoEmailFD dialog = new SendReceiptInfoEmailFD();
                            dialog.setOrderId(orderId);
                            dialog.show(ft, "sendEmail");
                        }

                        @Override
                        public void onFailed(String messsages) {
                            Toast.makeText(getContext(), messsages, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });


        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCompanyInfo();

                if (companyInfoService.selectList().size() == 0) {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    InsertCompanyInfoFD dialog = new InsertCompanyInfoFD();
                    dialog.show(ft, "dialog");
                } else {
                    // printerConnect rewrites the configuration and sets logicalName, which
                    // printReceipt then opens, so the order of these two calls matters.
                    printerConnect();
                    printReceipt();
                }
            }
        });

        diagleExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDismiss();
            }
        });
    }

    @Override
    protected void bindView(View v) {
        // Looks up the views and fills the list and total from order, so order must already be
        // set.
        mRequestQueue = PosApplication.getRequestQueue();
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView total = (TextView) view.findViewById(R.id.total);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        diagleExit = (ImageView) view.findViewById(R.id.dialog_exit);
        btnSms = (Button) view.findViewById(R.id.btn_sms);
        btnKakao = (Button) view.findViewById(R.id.btn_kakao);
        btnEmail = (Button) view.findViewById(R.id.btn_email);
        btnPrint = (Button) view.findViewById(R.id.btn_print);
        conPrintName = (TextView) view.findViewById(R.id.connect_print_name);

        //합계 금액 구하기
        for (int i = 0; i < order.detailListSize(); i++) {
            AbstractOrderDetail detail = order.getOrderDetails().get(i);

            int orderPrice = detail.getDiscountPrice();
            int realPrice = orderPrice > 0 ? orderPrice : detail.getOriginalPrice();
            int sales = realPrice * detail.getQuantity();
            amount += sales;
        }

        OrderListAdapter adapter = new OrderListAdapter(order, order.getOrderDetails(), false);
        adapter.setDisplayYo(false);
        listView.setAdapter(adapter);
        title.setText("영수증");
        // The total is formatted by Utils.decFormatter, the same formatter used in the sent texts.
        total.setText(Utils.decFormatter(amount));
    }

    /**
     * Only the first record is used. When the store is empty, the fields keep their earlier
     * values, which are null on the first call.
     */
    private void getCompanyInfo() {
        if (companyInfoService.selectList().size() != 0) {
            companyInfoEntityList = companyInfoService.selectList();
            companyName = companyInfoEntityList.get(0).getCompanyName();
            busiNo = companyInfoEntityList.get(0).getBusiNo();
            name = companyInfoEntityList.get(0).getName();
            businessConditions = companyInfoEntityList.get(0).getBusinessConditions();
            businessCode = companyInfoEntityList.get(0).getBusinessCode();
            businessPlace = companyInfoEntityList.get(0).getBusinessPlace();
        }
    }

    /*****************************************************************************************************************
     *                                            프 린 터
     ****************************************************************************************************************/
    private BXLConfigLoader bxlConfigLoader;
    private POSPrinter posPrinter;

    private TextView conPrintName;
    private String logicalName;
    /**
     * These delimiters mark the address inside the "name (address)" text built by
     * setBondedDevices.
     */
    private static final String DEVICE_ADDRESS_START = " (";
    private static final String DEVICE_ADDRESS_END = ")";
    private ArrayAdapter<CharSequence> arrayAdapter;
    private final ArrayList<CharSequence> bondedDevices = new ArrayList<>();

    /**
     * Parses conPrintName and makes the printer configuration hold exactly one entry for that
     * device. For example, "PrinterX (00:11:22:33:44:55)" gives deviceName "PrinterX" and address
     * "00:11:22:33:44:55", taken between " (" and the first ")".
     */
    private void printerConnect() {
        String printerPairName = conPrintName.getText().toString();
        if (printerPairName.equals(null) || printerPairName.equals("")) {
            Toast.makeText(getContext(), "모바일 프린터가 연결되어 있지 않습니다.", Toast.LENGTH_LONG).show();
        } else {
            String deviceName = printerPairName.substring(0, printerPairName.indexOf(DEVICE_ADDRESS_START));
            String address = printerPairName.substring(printerPairName.indexOf(DEVICE_ADDRESS_START)+DEVICE_ADDRESS_START.length(), printerPairName.indexOf(DEVICE_ADDRESS_END));

            // 기존 등록된 프린터 리스트 읽음
            List<JposEntry> deviceList = null;
            try {
                deviceList = bxlConfigLoader.getEntries();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            //읽어온 프린터 리스트 삭제
            try {
                // Every existing entry is removed, so the entry added next is the only one the
                // printer can be opened by.
                for (JposEntry entry : deviceList) {
                    bxlConfigLoader.removeEntry(entry.getLogicalName());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            //새로 검색된 프린터 리스트 추가
            try {
                // The logical name is the model string chosen by setProductName and is kept in
                // logicalName for printReceipt.
                logicalName =  setProductName(deviceName);
                bxlConfigLoader.addEntry(logicalName, 2, logicalName, 0 , address);
                bxlConfigLoader.saveFile();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds the receipt text and prints it. The printer must be opened, claimed and enabled, in
     * that order, before printNormal. It is closed on success and again after any failure, so the
     * next print can open it.
     */
    private void printReceipt() {
        if (conPrintName.getText().toString().equals("")) {
            Toast.makeText(getContext(), "모바일 프린터가 연결되어 있지 않습니다.", Toast.LENGTH_LONG).show();
        } else {
            try {
                posPrinter.open(logicalName);
                posPrinter.claim(0);
                posPrinter.setDeviceEnabled(true);

                String strMsg = "▶ " + companyName + "(" + name + ")" + "\n";
                strMsg += "▶ " + busiNo + " " + "\n";
                strMsg += "▶ "+ businessConditions + "-" + businessCode + "\n";
                strMsg += "▶ 요금합계 : " + Utils.decFormatter(amount) + "원" + "\n\n";
                // Each line shows name, quantity and line total; the line total uses the same
                // discount-or-original rule as bindView.
                for (int i = 0; i < order.detailListSize(); i++) {
                    AbstractOrderDetail detail = order.getOrderDetails().get(i);
                    int orderPrice = detail.getDiscountPrice();
                    int realPrice = orderPrice > 0 ? orderPrice : detail.getOriginalPrice();
                    int sales = realPrice * detail.getQuantity();
                    int discountPrice = detail.getDiscountPrice();
                    int quantity = detail.getQuantity();

                    //메뉴명 20바이트
                    String menuName = detail.getName();
                    // Pads the menu name to a 20-byte column as measured in MS949, where a Korean
                    // syllable takes two bytes. For example, a three-syllable name is 6 bytes and
                    // gets 14 spaces. Names of 20 bytes or more get no padding.
                    int byteLength = menuName.getBytes("ms949").length;
                    int charLength = 20;
                    int addLength = charLength - byteLength;
                    String space = "";
                    if (addLength >= 0) {
                        for(int j=0; j<addLength; j++) {
                            space += " ";
                        }
                    }
                    strMsg += menuName + " " + space + quantity + "   " + Utils.decFormatter(sales) + "\n";
                }
                posPrinter.setCharacterEncoding(0);
                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT , strMsg+"\n");

                // An extra line feed after the receipt text.
                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT , "\n");
                posPrinter.close();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    posPrinter.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    // 모델명 설정
    private String setProductName(String deviceName) {
        String strName = "SPP-R200II";

        if (deviceName.indexOf("SPP-R200II") >= 0) {
            if (deviceName.length() > 10 && deviceName.substring(10, 11).equals("I")) {
                strName = "SPP-R200III";
            }
        }
        else if (deviceName.indexOf("SPP-R210") >= 0) {
            strName = "SPP-R210";
        }
        else if (deviceName.indexOf("SPP-R310") >= 0) {
            strName = "SPP-R310";
        }
        else if (deviceName.indexOf("SPP-R300") >= 0) {
            strName = "SPP-R300";
        }
        else if (deviceName.indexOf("SPP-R400") >= 0) {
            strName = "SPP-R400";
        }

        return strName;
    }

    private void setBondedDevices() {
        // logicalName is cleared so a print uses only a name set by a later printerConnect.
        logicalName = null;
        bondedDevices.clear();

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        // Every bonded device is listed, but conPrintName is overwritten each time and ends
        // showing the last one in the set's iteration order. With no bonded devices, it keeps its
        // layout text.
        for (BluetoothDevice device : pairedDevices) {
            bondedDevices.add(device.getName() + " (" + device.getAddress() + ")");
            conPrintName.setText(device.getName() + " (" + device.getAddress() + ")");
        }

        // The adapter is refreshed only when one has been set.
        if (arrayAdapter != null) {
            arrayAdapter.notifyDataSetChanged();
        }
    }

    /*****************************************************************************************************************
     *                                            서버 전 송 부
     ****************************************************************************************************************/

    private void sendReceiptDataToServer(SendPriceListener listener) {
        // Sends the receipt JSON as a query parameter of a POST with no body. Every space in the
        // URL is removed, including those inside names and values. Callbacks run on Volley's
        // response thread: "0000" calls onSuccess, "E000" calls onFailed with the server message,
        // and a network error shows a toast only while the dialog still has a context.
        JSONObject receiptData = toJoson();
        try {

            String url = "http://api.receipt-service.example/api/pos/saveReceiptInfo_api.json?jsonData=" + receiptData;
            String receiptDataUrl = url.replaceAll(" ", "");
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, receiptDataUrl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {


                    try {
                        String resultCode = "";

                        if (response.has("resultCode")) resultCode = response.getString("resultCode");

                        if (resultCode.equals("0000")) {
                            listener.onSuccess();
                        } else if (resultCode.equals("E000")) {
                            String resultMessages = "";
                            if (response.has("resultMessage")) resultMessages = response.getString("resultMessage");
                            listener.onFailed(resultMessages);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "저장에 실패하였습니다", Toast.LENGTH_LONG).show();
                    }
                }
            });

            mRequestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result callback for sendReceiptDataToServer, used by the KakaoTalk and email buttons.
     */
    interface SendPriceListener {
        void onSuccess();
        void onFailed(String messages);
    }

    /**
     * Builds the upload payload from the company fields, today's date and one object per order
     * line. menuPrice holds the line total, unit price times quantity, not the unit price. A put
     * failure is only logged, so the object may be returned partly filled.
     */
    private JSONObject toJoson() {

        JSONObject receiptData = new JSONObject();

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        receiptDate = df.format(Calendar.getInstance().getTime());

        try {
            JSONArray menuList = new JSONArray();
            //데이터 넣기
            receiptData.put("orderId", orderId);
            receiptData.put("offNm", companyName);
            receiptData.put("custNm", name);
            receiptData.put("busiNo", busiNo);
            receiptData.put("busiConditions", businessConditions);
            receiptData.put("busiCode", businessCode);
            receiptData.put("busiPlace", businessPlace);
            receiptData.put("receiptDate", receiptDate);
            receiptData.put("intoCredit", order.getIntoCredit());

            for (int i = 0; i < order.detailListSize(); i++) {
                JSONObject menuData = new JSONObject();
                AbstractOrderDetail detail = order.getOrderDetails().get(i);

                String menuNm = detail.getName();
                int orderPrice = detail.getDiscountPrice();
                int menuQty = detail.getQuantity();
                int realPrice = orderPrice > 0 ? orderPrice : detail.getOriginalPrice();
                int sales = realPrice * detail.getQuantity();

                menuData.put("menuNm", menuNm);
                menuData.put("menuQty", menuQty);
                menuData.put("menuPrice", sales);
                menuList.put(menuData);
            }
            receiptData.put("menuList", menuList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return receiptData;
    }

    @Override
    public void onClick(View v) {
        // Any click routed to this listener dismisses the dialog.
        doDismiss();
    }

    /******************************
     *
     * KAKAOLINK
     *
     ******************************/
    private void sendKakaoLink() {
        try {
            String strMsg = "\n" + " ▶ " + companyName + "(" + name + ") " + "\n";
            strMsg += " ▶ 사업자번호 : " + busiNo + " " + "\n";
            strMsg += " ▶ "+ businessConditions + "-" + businessCode + "\n";
            strMsg += " ▶ " + businessPlace + " " + "\n";

            if (amount != 0) {
                strMsg += " ■ 요금합계 : " + Utils.decFormatter(amount) + "원" + "\n";
            }

            String kakaoReceiptUrl = "http://m.receipt-service.example/pos/view_receipt_info.do?orderId=" + orderId;

            kakaoLink = KakaoLink.getKakaoLink(getContext());
            kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();

            kakaoTalkLinkMessageBuilder.addText(strMsg);
            kakaoTalkLinkMessageBuilder.addWebButton("영수증 상세 보기", kakaoReceiptUrl);

            kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder.build(), getContext());

            kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
        } catch (KakaoParameterException e) {
            Log.e("error",e.getMessage());
        }
    }
}
