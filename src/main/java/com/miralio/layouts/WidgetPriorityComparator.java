/*
 * Orders form field views by ascending priority; Forms.generateForm sorts its widgets with it
 * before laying them out.
 */
package com.miralio.layouts;

import com.miralio.widget.FormFieldView;

import java.util.Comparator;

final class WidgetPriorityComparator
        implements Comparator<FormFieldView>
{
    final Forms form;

    WidgetPriorityComparator(Forms form)
    {
        this.form = form;
    }

    @Override
    public final int compare(FormFieldView first, FormFieldView second)
    {
        return first.getPriority() > second.getPriority() ? 1 : -1;
    }
}
