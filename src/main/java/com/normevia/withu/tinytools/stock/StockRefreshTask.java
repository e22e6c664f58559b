/*
 * Zero-argument Kotlin lambda that, when invoked, reads the view's current StockInfo, substitutes
 * a new empty one when it is null, and passes it to StockIndexView.setStockInfo.
 */
package com.normevia.withu.tinytools.stock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 刷新股票信息
 */
final class StockRefreshTask extends Lambda<Unit> implements Function0<Unit> {

    final StockIndexView view;

    StockRefreshTask(StockIndexView view) {
        // Arity 0 matches Function0.
        super(0);
        this.view = view;
    }

    @Override
    public Unit invoke() {
        refresh();
        return Unit.INSTANCE;
    }

    public final void refresh() {
        StockIndexView it = view;
        StockInfo parserInfo = it.getStockIndex();
        if (parserInfo == null) {
            parserInfo = new StockInfo();
        }
        StockIndexView.setStockInfo(it, parserInfo);
    }
}
