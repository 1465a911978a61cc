package com.fendetor.bapdosa.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.di.ApplicationComponent;

/**
 * Base fragment. Members are injected when the fragment is attached, and the view made by the
 * subclass's onCreateView is kept in {@link #view} and handed to bindView once it exists.
 */
public abstract class BaseF extends Fragment {

    /**
     * Root view of this fragment, set in onViewCreated before bindView runs.
     */
    protected View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs in onAttach, before onCreate and onCreateView, so injected members are
        // ready in every later callback.
        inject(PosApplication.getApplicationComponent());
    }

    /**
     * Subclasses that override onViewCreated must call super first, so view is set and bound
     * before they use it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        bindView(view);
    }

    /**
     * Looks up the controls of the fragment's layout.
     */
    protected abstract void bindView(View view);

    /**
     * Subclasses with injected members override this with component.inject(this).
     */
    protected void inject(ApplicationComponent component) {
    }

    /**
     * layoutId 로 컨트롤에 text를 기록할 때 사용한다.
     *
     * @param strText 화면의 컨트롤에 기록할 값
     * @param layoutId 화면에 구현되는 컨트롤의 Id
     * @return View.TextView 반환한다.
     */
    protected TextView textView(String strText, int layoutId) {
        // This works only after onViewCreated has set view; before that, view is null and this
        // throws. The cast fails when the id names something other than a TextView.
        TextView textView = (TextView) view.findViewById(layoutId);
        textView.setText(strText);
        return textView;
    }

    protected TextView textView(int stringId, int layoutId) {
        return textView(getString(stringId), layoutId);
    }

    /**
     * 키보드 숨기기
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 hide the keyboard even when the user opened it explicitly.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 키보드 보이기. The view takes focus first, so the typed text goes to it.
     */
    public void showKeyboard(View v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request, and the system may still keep the keyboard hidden.
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Pops the host activity's back stack; false when it was empty.
     */
    protected boolean popFragment() {
        // This throws when the fragment is detached and getActivity() returns null, or when the
        // host is not a BaseFA.
        return ((BaseFA) getActivity()).popFragment();
    }
}
