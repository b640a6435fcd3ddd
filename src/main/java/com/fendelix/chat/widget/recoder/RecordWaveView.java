/*
 * ConstraintLayout that inflates its view-binding layout into itself during construction. It
 * forwards two calls to the bound views: starting the wave view and setting the progress bar's
 * maximum. Each call is skipped while the binding is null.
 */
package com.fendelix.chat.widget.recoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.module.databinding.RecordWaveViewBinding;

public class RecordWaveView extends ConstraintLayout {
    public RecordWaveViewBinding binding;

    public RecordWaveView(@NonNull Context context) {
        super(context);
        initBinding();
    }

    public RecordWaveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public RecordWaveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void initBinding(){
        // Passing true attaches the inflated root as this view's child, and the binding keeps
        // references to its views.
        binding = RecordWaveViewBinding.inflate(LayoutInflater.from(getContext()),this,true);
    }

    public void startWave(){
        if(null!=binding){
            binding.waveView.start();
        }
    }

    public void setMaxProgress(int max){
        if(null!=binding){
            binding.progressBar.setMax(max);
        }
    }
}
