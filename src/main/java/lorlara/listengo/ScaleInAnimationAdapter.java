/*
 * Registers each RecyclerView observer both on this wrapper and on the wrapped adapter, and
 * unregisters it from both. In the song list this is the outer wrapper, so it hands the observer
 * to AlphaInAnimationAdapter, which passes it on to AllMusicAdapter.
 */
package lorlara.listengo;

import android.support.v7.widget.RecyclerView;

/**
 * The library's ScaleInAnimationAdapter, passing data observers on to the wrapped adapter so that
 * its notify calls reach the RecyclerView.
 */
public class ScaleInAnimationAdapter extends jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter {
    RecyclerView.Adapter mAdapter;

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter) {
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
