/*
 * Builds a recharge dialog from a RoboAdvisorBoBean passed in through the fragment arguments. It
 * fills header texts with the bo's number, name, history income, order count and amounts, then
 * fills up to three recommended-package cards from the bean's recommend list. The first card
 * starts selected. Tapping a card stores its recommend in selectedRecommend and moves the
 * selection foreground onto that card while clearing the other two. The confirm button hands the
 * selected package to PaymentDialog, and the back button dismisses this dialog.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorBoBean;
import com.aldafen.mobile.betfriend.util.DensityUtil;

/**
 * A DialogFragment whose views are all built once in onCreateDialog; only the selection state
 * outlives that call.
 */
public class RechargeDialog extends DialogFragment {

    /**
     * Set from the arguments in onCreateDialog and read again by onRechargeClicked for the by_id
     * it forwards.
     */
    RoboAdvisorBoBean boBean;
    /**
     * Stays null when the recommend list is null or empty, and onRechargeClicked then does
     * nothing; otherwise it holds the card last chosen.
     */
    RoboAdvisorBoBean.DataBean.RecommendBean selectedRecommend;

    /**
     * Passes the bean through the arguments Bundle rather than a field, so onCreateDialog can read
     * it back under the same "boBean" key.
     */
    public static RechargeDialog newInstance(RoboAdvisorBoBean boBean) {
        RechargeDialog rechargeDialog = new RechargeDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("boBean", boBean);
        rechargeDialog.setArguments(bundle);
        return rechargeDialog;

    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Relies on the dialog having been made through newInstance; any other construction leaves
        // no arguments to read.
        boBean = (RoboAdvisorBoBean) getArguments().getSerializable("boBean");
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The root is null because the AlertDialog builder supplies the container through setView
        // below.
        View view = inflater.inflate(R.layout.dialog_recharge, null);
        TextView historyIncomeTv;
        TextView currentOrderTv;
        TextView currentDetailTv;
        TextView totalPriceTv;
        TextView balanceTv;
//        第一个
        final CardView firstGiftCv;
        TextView firstBoMoneyTv;
        TextView firstBoDescTv;
        TextView firstMoneyTv;
//        第二个
        final CardView secondGiftCv;
        TextView secondBoMoneyTv;
        TextView secondBoDescTv;
        TextView secondMoneyTv;
//        第三个
        final CardView thirdGiftCv;
        TextView thirdBoMoneyTv;
        TextView thirdBoDescTv;
        TextView thirdMoneyTv;
        TextView byNumTv;
        TextView byNameTv;

        historyIncomeTv = (TextView) view.findViewById(R.id.history_income);
        currentOrderTv = (TextView) view.findViewById(R.id.current_order);
        currentDetailTv = (TextView) view.findViewById(R.id.current_detail);
        totalPriceTv = (TextView) view.findViewById(R.id.total_price);
        balanceTv = (TextView) view.findViewById(R.id.balance);
        firstGiftCv = (CardView) view.findViewById(R.id.left_ticket);
        firstBoMoneyTv = (TextView) view.findViewById(R.id.first_bo_money);
        firstBoDescTv = (TextView) view.findViewById(R.id.first_bo_desc);
        firstMoneyTv = (TextView) view.findViewById(R.id.first_money);
        secondGiftCv = (CardView) view.findViewById(R.id.center_ticket);
        secondBoMoneyTv = (TextView) view.findViewById(R.id.second_bo_money);
        secondBoDescTv = (TextView) view.findViewById(R.id.second_bo_desc);
        secondMoneyTv = (TextView) view.findViewById(R.id.second_money);
        thirdGiftCv = (CardView) view.findViewById(R.id.right_ticket);
        thirdBoMoneyTv = (TextView) view.findViewById(R.id.third_bo_money);
        thirdBoDescTv = (TextView) view.findViewById(R.id.third_bo_desc);
        thirdMoneyTv = (TextView) view.findViewById(R.id.third_money);
        byNumTv = (TextView) view.findViewById(R.id.by_num);
        byNameTv = (TextView) view.findViewById(R.id.by_name);
        byNumTv.setText(boBean.getData().getBy_num());
        byNameTv.setText(boBean.getData().getNick_name());
        // The history income string is parsed as a float and scaled to a percentage without
        // rounding, e.g. "0.125" becomes 12.5 and shows "12.5%"; a non-numeric string throws
        // NumberFormatException here.
        historyIncomeTv.setText(Float.valueOf(boBean.getData().getHistory_income()) * 100f + "%");
        currentOrderTv.setText("当前" + boBean.getData().getBo_count() + "单");
        currentDetailTv.setText(boBean.getData().getNormal_amount() + "基本菠币+" + boBean.getData().getWin_amount() + "连胜菠币");
        totalPriceTv.setText(boBean.getData().getTotal_amount() + "菠币(不中返" + boBean.getData().getRestore_amount() + "菠币)");
        balanceTv.setText(boBean.getData().getUser_amount() + "菠币");
        // The super-ticket line is only made visible for a positive count; at zero or below it
        // keeps whatever visibility the layout gives it.
        if (boBean.getData().getInvincible() > 0) {
            TextView superTicketTv = (TextView) view.findViewById(R.id.super_ticket);
            superTicketTv.setVisibility(View.VISIBLE);
            superTicketTv.setText("有" + boBean.getData().getInvincible() + "张无敌\u52b5，使用1张");
        }
        // The checks nest, so each later card is filled only when the list reaches that index.
        // With two entries, the first two cards are filled, and the third keeps its layout text
        // and gets no click listener.
        if (boBean.getData().getRecommend() != null && boBean.getData().getRecommend().size() > 0) {
            final RoboAdvisorBoBean.DataBean.RecommendBean firstRecommend = boBean.getData().getRecommend().get(0);
            firstBoMoneyTv.setText(firstRecommend.getName());
            firstBoDescTv.setText(firstRecommend.getDesc());
            firstMoneyTv.setText(firstRecommend.getMoney() + "元");
            // Preselecting the first card lets the confirm button work without a tap, and the
            // highlight drawn here matches that state.
            selectedRecommend = firstRecommend;
            firstGiftCv.setForeground(getResources().getDrawable(R.drawable.bg_recharge_item_selected));
            firstGiftCv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each card's handler sets the selection and then the foregrounds, so the
                    // highlighted card always matches selectedRecommend.
                    selectedRecommend = firstRecommend;
                    firstGiftCv.setForeground(getResources().getDrawable(R.drawable.bg_recharge_item_selected));
                    secondGiftCv.setForeground(new ColorDrawable(Color.TRANSPARENT));
                    thirdGiftCv.setForeground(new ColorDrawable(Color.TRANSPARENT));
                }
            });
            if (boBean.getData().getRecommend() != null && boBean.getData().getRecommend().size() > 1) {
                final RoboAdvisorBoBean.DataBean.RecommendBean secondRecommend = boBean.getData().getRecommend().get(1);
                secondBoMoneyTv.setText(secondRecommend.getName());
                secondBoDescTv.setText(secondRecommend.getDesc());
                secondMoneyTv.setText(secondRecommend.getMoney() + "元");
                secondGiftCv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedRecommend = secondRecommend;
                        secondGiftCv.setForeground(getResources().getDrawable(R.drawable.bg_recharge_item_selected));
                        firstGiftCv.setForeground(new ColorDrawable(Color.TRANSPARENT));
                        thirdGiftCv.setForeground(new ColorDrawable(Color.TRANSPARENT));
                    }
                });
                if (boBean.getData().getRecommend() != null && boBean.getData().getRecommend().size() > 2) {
                    final RoboAdvisorBoBean.DataBean.RecommendBean thirdRecommend = boBean.getData().getRecommend().get(2);
                    thirdBoMoneyTv.setText(thirdRecommend.getName());
                    thirdBoDescTv.setText(thirdRecommend.getDesc());
                    thirdMoneyTv.setText(thirdRecommend.getMoney() + "元");
                    thirdGiftCv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedRecommend = thirdRecommend;
                            thirdGiftCv.setForeground(getResources().getDrawable(R.drawable.bg_recharge_item_selected));
                            secondGiftCv.setForeground(new ColorDrawable(Color.TRANSPARENT));
                            firstGiftCv.setForeground(new ColorDrawable(Color.TRANSPARENT));
                        }
                    });
                }
            }
        }
//        充值
        view.findViewById(R.id.payment_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the public method so the confirm action can also be triggered with
                // any view.
                onRechargeClicked(v);
            }
        });
//        取消
        view.findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        builder.setView(view);
        // Only the custom view is set, with no builder buttons; confirm and back come from the
        // layout's own views.
        return builder.create();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and sets the window width from a 349 dip value passed through
        // DensityUtil.dipToPixels, with the height wrapping the content.
        getDialog().getWindow().setLayout((int) DensityUtil.dipToPixels(getActivity(), 349), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Forwards the bean's by_id and the selected package's id, money and amount as strings built
     * by concatenation, so a null field arrives as "null". This dialog stays open underneath the
     * payment dialog.
     */
    public void onRechargeClicked(View view) {

        if (selectedRecommend != null) {
            PaymentDialog paymentDialog = PaymentDialog.newInstance(boBean.getData().getBy_id(),
                    selectedRecommend.getPackage_id() + "",
                    selectedRecommend.getMoney() + "",
                    selectedRecommend.getAmount() + "");
            // Being non-cancelable, the payment dialog ignores the back key and outside touches
            // and must close itself.
            paymentDialog.setCancelable(false);
            paymentDialog.show(getFragmentManager(), "paymentDialog");
        }
    }
}
