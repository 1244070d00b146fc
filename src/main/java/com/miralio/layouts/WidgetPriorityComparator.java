package com.miralio.layouts;

import com.miralio.widget.FormFieldView;

import java.util.Comparator;

final class WidgetPriorityComparator
        implements Comparator<FormFieldView>
{
    final Forms form;

    WidgetPriorityComparator(Forms forms)
    {
        super();
        form = forms;
    }

    @Override
    public final int compare(FormFieldView byTitle, FormFieldView byTitle2)
    {
        // Sorts by ascending priority. generateForm assigns distinct priorities, so ties do not
        // occur there.
        return byTitle.getPriority() > byTitle2.getPriority() ? 1 : -1;
    }
}
