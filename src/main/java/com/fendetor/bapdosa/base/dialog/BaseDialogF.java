package com.fendetor.bapdosa.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.services.SaveService;

import javax.inject.Inject;

/**
 * Base dialog fragment. The window has no title bar, since every dialog layout draws its own
 * title; members are injected when the dialog is attached, and the view made by onCreateView is
 * kept in {@link #view} and handed to bindView once it exists.
 */
public abstract class BaseDialogF extends DialogFragment {

    /**
     * Answer of a confirm style dialog, given to the screen that opened it.
     */
    public interface OnDialogClickListener {
        void onClickOk();

        void onClickCancel();
    }

    @Inject
    protected SaveService saveService;

    /**
     * Root view of this dialog, set in onViewCreated before bindView runs.
     */
    protected View view;

    protected OnDialogClickListener onDialogClickListener;

    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injected in onAttach, before onCreate, so saveService is set before any lifecycle code
        // of a subclass runs.
        inject(PosApplication.getApplicationComponent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before onCreateDialog builds the window, hence here and not later;
        // theme 0 keeps the default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    /**
     * Subclasses that override onViewCreated must call super first, so view is set and bound
     * before they use it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before bindView, so the textView helpers called from bindView can find their
        // controls.
        this.view = view;
        bindView(view);
    }

    /**
     * Looks up the controls of the dialog's layout.
     */
    protected abstract void bindView(View view);

    /**
     * Injects saveService; subclasses with their own injected members override this with
     * component.inject(this), whose injector sets saveService as well.
     */
    protected void inject(ApplicationComponent component) {
        component.inject(this);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * The listener hears every dismissal: a button, back, or a touch outside.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, and the listener is told afterwards; with no listener set, nothing
        // else happens.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Closes the dialog; subclasses override it to act on closing.
     */
    protected void doDismiss() {
        dismiss();
    }

    /**
     * Clears the window background, so only the layout's own rounded background shows.
     */
    protected void setupBackground() {
        // getDialog() is null before onCreateDialog, or when the fragment is not shown as a
        // dialog; there is then no window to change.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * layoutId 로 컨트롤에 text를 기록할 때 사용한다.
     *
     * @param strText 화면의 컨트롤에 기록할 값
     * @param layoutId 화면에 구현되는 컨트롤의 Id
     * @return View.TextView 반환한다.
     */
    protected TextView textView(String strText, int layoutId) {
        // Call this only from bindView onward, since view is null before onViewCreated; layoutId
        // must name a TextView in this layout.
        TextView textView = (TextView) view.findViewById(layoutId);
        textView.setText(strText);
        return textView;
    }

    protected TextView textView(int stringId, int layoutId) {
        // getString needs the fragment to be attached, so this is valid only between onAttach and
        // onDetach.
        return textView(getString(stringId), layoutId);
    }

    /**
     * 키보드 숨기기
     */
    protected void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard whether it was opened implicitly or explicitly.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 키보드 보이기. The view takes focus first, so the typed text goes to it.
     */
    protected void showKeyboard(View v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline, unlike SHOW_FORCED.
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }
}
