package com.miralio.layouts;

final class SelectionChangedTask implements Runnable
{
    final  CoverFlow flow;

    SelectionChangedTask(CoverFlow coverflowview)
    {
        super();
        flow = coverflowview;
    }

    @Override
    public final void run()
    {
        // access$200 is run on flow first, then selectionChanged is called.
        CoverFlow.access$200(flow);
        flow.selectionChanged();
    }
}
