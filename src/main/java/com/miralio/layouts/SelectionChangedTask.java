package com.miralio.layouts;

final class SelectionChangedTask implements Runnable
{
    final  CoverFlow flow;

    SelectionChangedTask(CoverFlow flow)
    {
        this.flow = flow;
    }

    @Override
    public final void run()
    {
        // The suppressed selection notice is lifted first, then selectionChanged is called.
        flow.suppressSelectionChanged = false;
        flow.selectionChanged();
    }
}
