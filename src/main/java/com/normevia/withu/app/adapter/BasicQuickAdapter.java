package com.normevia.withu.app.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adds host lookups through the adapter's context and coroutine launching tied to the host
 * activity's lifecycle.
 */
public abstract class BasicQuickAdapter<CLASS, HOLDER extends BaseViewHolder>
        extends BaseQuickAdapter<CLASS, HOLDER> {
    @Nullable
    private LifecycleCoroutineScope lifecycleScope;

    public BasicQuickAdapter(int itemLayoutId) {
        super(itemLayoutId, null);
    }

    public BasicQuickAdapter(int itemLayoutId, @Nullable List<CLASS> mData) {
        super(itemLayoutId, mData);
    }

    /**
     * Get the owner [Activity] of the adapter
     *
     * @return [Activity] get null if the adapter's context is not an [Activity]
     */
    @Nullable
    public final <T extends Activity> T getHostActivity() {
        // The cast to T is unchecked, so a wrong T only fails where the caller uses the result.
        Context context = getContext();
        return context instanceof Activity ? (T) context : null;
    }

    /**
     * Find a [Fragment] by id in the owner [AppCompatActivity] of the adapter
     *
     * @return [Fragment] get null if the adapter's context is not an [AppCompatActivity]
     */
    @Nullable
    public final <T extends Fragment> T getHostFragment(int id) {
        Context context = getContext();
        // Only the activity's support fragment manager is searched for the id.
        return context instanceof AppCompatActivity ?
                (T) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(id) : null;
    }

    /**
     * Fills in the default arguments (IO dispatcher, default start) and calls [launchCoroutine].
     *
     * @param dispatcher     coroutine context, replaced when bit 1 of i is set
     * @param coroutinestart start mode, replaced when bit 2 of i is set
     * @param block          real want to run function
     * @return invoker for job
     */
    public static Job launchIO(BasicQuickAdapter basicquickadapter, CoroutineContext dispatcher,
                               CoroutineStart coroutinestart, Function2 block, int i, Object obj)
    {
        // A non-null obj marks a super call with default arguments, which this entry point
        // rejects.
        if(obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: launchIO");
        }
        // Bit mask 1 replaces dispatcher with io itself. The context returned by empty.plus(io) is
        // not kept.
        if((i & 1) != 0) {
            EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
            CoroutineDispatcher io = Dispatchers.getIO();
            empty.plus(io);
            dispatcher = io;
        }
        // Bit mask 2 selects CoroutineStart.DEFAULT. For example, i = 3 replaces both arguments
        // and i = 0 keeps both.
        CoroutineStart start = (i & 2) != 0 ? CoroutineStart.DEFAULT : coroutinestart;

        return basicquickadapter.launchCoroutine(dispatcher, start, block);
    }

    /**
     * Launches the block in the lifecycle scope of the host activity, or in the global scope without one.
     *
     * @param context       coroutine context
     * @param start         start mode
     * @param block         real want to run function
     * @return invoker for job
     */
    @NotNull
    public final Job launchCoroutine(@NotNull CoroutineContext context,
                                     @NotNull CoroutineStart start,
                                     @NotNull Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block)
    {
        Job launchImmediately = null;
        // The host is looked up again on every launch, so the scope follows the adapter's current
        // context.
        LifecycleCoroutineScope scope = getLifecycleScope();
        if(scope != null) {
            launchImmediately = BuildersKt.launch(scope, context, start, block);
        }
        // Without a host activity the job is launched in GlobalScope instead of a lifecycle
        // scope.
        if(launchImmediately == null) {
            launchImmediately = BuildersKt.launch(GlobalScope.INSTANCE, context, start, block);
        }
        return launchImmediately;
    }

    /**
     * Get the [LifecycleCoroutineScope] of the host activity and keep it in a field
     *
     * @return the scope, or null without a host activity
     */
    @Nullable
    public final LifecycleCoroutineScope getLifecycleScope() {
        // Precondition: an Activity host must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getHostActivity();
        // The field is overwritten on every call, with null as well.
        lifecycleScope = activity != null ? LifecycleOwnerKt.getLifecycleScope(activity) : null;
        return lifecycleScope;
    }
}
