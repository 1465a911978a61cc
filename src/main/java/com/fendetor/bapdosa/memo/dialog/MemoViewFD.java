package com.fendetor.bapdosa.memo.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.entity.AbstractOrderDetail;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.ReserveEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.ReserveService;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 메모 조회. Shows one memo of the memo list; an order or delivery memo also shows the ordered
 * menus with their total and the customer requests on that order, and a reservation memo opens
 * the reservation in ReserveViewFD. The modify button hands the memo back to the list, which
 * decides how it is edited.
 */
public class MemoViewFD extends BaseDialogF implements View.OnClickListener {

    public interface OnModifyListener {
        void onModify(MemoEntity memo);
    }

    @Inject
    MemoService memoService;
    @Inject
    ReserveService reserveService;
    @Inject
    TableOrderService tableOrderService;
    @Inject
    DeliveryOrderService deliveryOrderService;

    /**
     * The list's own entity, so a change made through onModify shows in the list.
     */
    private MemoEntity memo;
    private OnModifyListener modifyListener;

    /**
     * The memo is only set here, and bindView reads it without a null check, so this is the way to
     * create the dialog.
     */
    public static MemoViewFD newInstance(MemoEntity memo) {
        MemoViewFD dialog = new MemoViewFD();
        dialog.memo = memo;
        return dialog;
    }

    /**
     * Must be set before the modify button can be pressed, since onClick calls the listener
     * without a check.
     */
    public void setModifyListener(OnModifyListener modifyListener) {
        this.modifyListener = modifyListener;
    }

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.memo_view_fd, container, false);
        setupBackground();
        return view;
    }

    @Override
    protected void bindView(View view) {
        textView(memo.getType().getSpan(), R.id.title);
        textView(Utils.getStringFromDate("MM-dd HH:mm", memo.getCreationDate()), R.id.date);
        textView(memo.getContent(), R.id.contents);

        // Table numbers are kept 0-based; a table's own name is shown when it has one.
        if (memo.getTableNo() != Preference.ANONYMOUS_TABLE) {
            String label = memo.getOrderTable() != null ? memo.getOrderTable().getDisplayName() : String.valueOf(memo.getTableNo() + 1);
            textView(String.format("(%s)", label), R.id.table_name);
        }

        // Types not listed show only the title, date and content.
        switch (memo.getType()) {
            case Order:
            case Merge:
            case Takeout:
            case TakeoutSale:
                // The order may no longer be found. The memo is then shown without menus or
                // requests.
                TableOrderEntity order = tableOrderService.selectForcedById(memo.getTableOrder().getId());
                if (order != null) {
                    showOrder(order.getOrderDetails(), memoService.selectRequestListForHall(order));
                }
                break;
            case Deliv:
            case DelivFail:
                DelivOrderEntity delivOrder = deliveryOrderService.selectById(memo.getDelivOrder().getId());
                showOrder(delivOrder.getOrderDetails(), memoService.selectRequestListForDelivery(delivOrder));
                break;
            case Reserv:
                // Only reservation memos get this button, since onShowReserve reads
                // memo.getReserve().
                view.findViewById(R.id.btn_reserve).setVisibility(View.VISIBLE);
                break;
        }

        // Only these types have an edit path in the memo list.
        switch (memo.getType()) {
            case Memo:
            case Reserv:
            case Order:
                view.findViewById(R.id.btn_modify).setVisibility(View.VISIBLE);
                break;
        }

        view.findViewById(R.id.exit).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_modify).setOnClickListener(this);
        view.findViewById(R.id.btn_reserve).setOnClickListener(this);
    }

    /**
     * One line per menu that is not deleted, "name quantity amount", where the amount uses the
     * discounted price when there is one; then the total and the requests.
     */
    private void showOrder(List<? extends AbstractOrderDetail> details, List<MemoEntity> requests) {
        if (details != null && !details.isEmpty()) {
            StringBuilder lines = new StringBuilder();
            int total = 0;
            for (AbstractOrderDetail detail : details) {
                // Deleted lines are left out of both the lines and the total.
                if (detail.getDeleted()) {
                    continue;
                }
                // A discount price of zero or less counts as none. For example, original 8000,
                // discount 7000 and quantity 2 give 14000.
                int price = detail.getDiscountPrice() > 0 ? detail.getDiscountPrice() : detail.getOriginalPrice();
                int amount = price * detail.getQuantity();
                total += amount;
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                lines.append(String.format(Locale.KOREA, "%s  %d  %s", detail.getName(), detail.getQuantity(), Utils.decFormatter(amount)));
            }
            // When every line is deleted, the details show empty and the total shows "합계 0원".
            textView(lines.toString(), R.id.details).setVisibility(View.VISIBLE);
            textView(String.format(Locale.KOREA, "합계 %s원", Utils.decFormatter(total)), R.id.total).setVisibility(View.VISIBLE);
        }

        if (requests != null && !requests.isEmpty()) {
            // Requests "A" and "B" show as "요청: A, B".
            StringBuilder text = new StringBuilder("요청: ");
            for (int i = 0; i < requests.size(); i++) {
                if (i > 0) {
                    text.append(", ");
                }
                text.append(requests.get(i).getContent());
            }
            textView(text.toString(), R.id.requests).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_modify) {
            // This dialog is dismissed before the list gets the memo, so the list can open its own
            // editor.
            doDismiss();
            modifyListener.onModify(memo);
        } else if (id == R.id.btn_reserve) {
            onShowReserve();
        } else {
            doDismiss();
        }
    }

    /**
     * The reservation is read again, so a change or a cancel made since the memo was written
     * shows.
     */
    void onShowReserve() {
        // A reservation that is no longer found gives ReserveViewFD an empty list rather than
        // null.
        List<ReserveEntity> reserveList = new ArrayList<>();
        ReserveEntity reserve = reserveService.selectById(memo.getReserve().getId());
        if (reserve != null) {
            reserveList.add(reserve);
        }

        ReserveViewFD dialog = new ReserveViewFD();
        dialog.setReserveList(reserveList);
        dialog.show(getFragmentManager().beginTransaction(), "dialog");
    }
}
