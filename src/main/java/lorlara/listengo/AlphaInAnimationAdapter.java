/*
 * Registers each RecyclerView observer both on this wrapper and directly on the wrapped adapter,
 * and removes it from both, so the two registrations stay paired. When nested inside
 * ScaleInAnimationAdapter, the observer passes through both layers and ends up on the innermost
 * adapter.
 */
package lorlara.listengo;

import android.support.v7.widget.RecyclerView;

/**
 * The library's AlphaInAnimationAdapter, passing data observers on to the wrapped adapter so that
 * its notify calls reach the RecyclerView.
 */
public class AlphaInAnimationAdapter extends jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter {
    RecyclerView.Adapter mAdapter;

    public AlphaInAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
        mAdapter = adapter;
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        mAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        mAdapter.unregisterAdapterDataObserver(observer);
    }
}
