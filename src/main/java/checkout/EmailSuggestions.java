/*
 * Offers e-mail domain completions under a sign-in field. showEmailHints splits the lowercased
 * text at its first '@' and asks suggestEmails for up to three completions of the part from '@'
 * onward. It then fills the balloon container with one clickable TextView per completion, each
 * built by createHintView. Clicking a hint rewrites the field as the local part plus the hint,
 * records an analytics event and hides the balloon and its arrow; hideHints hides both from
 * outside.
 */
package checkout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.format.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

import analytics2.AnalyticsHelper;

import app.resources11.ColorRes;
import app.resources11.DimenRes;
import app.resources11.DrawableResources;
import app.resources11.ResourceIds;
import app.resources11.StringRes;

public abstract class EmailSuggestions {

    /**
     * Order matters: matching stops at three results, so earlier entries win.
     */
    private static final String[] domainSuffixes = {".com", ".com.br", ".br", ".net", ".org", ".info", ".edu", ".gov", ".mil"};
    private static final String[] emailDomains = {"@gmail.com", "@hotmail.com", "@yahoo.com.br", "@bol.com.br", "@ig.com.br", "@outlook.com", "@live.com", "@uol.com.br", "@terra.com.br", "@yahoo.com", "@globo.com",
            "@oi.com.br", "@msn.com", "@ibest.com.br", "@r7.com", "@globomail.com", "@outlook.com.br", "@icloud.com", "@pop.com.br", "@me.com", "@zipmail.com.br", "@superig.com.br", "@bol.com", "@brturbo.com.br",
            "@rocketmail.com", "@netsite.com.br", "@usp.br", "@petrobras.com.br", "@aol.com", "@correios.com.br", "@folha.com.br", "@estadao.com.br", "@company.example", "@itelefonica.com.br"};

    // Up to three completions: known suffixes once the domain has a dot, known e-mail domains otherwise
    private static ArrayList suggestEmails(String s) {
        ArrayList arraylist = new ArrayList();
        if (s.contains("."))
        {
            // Both parts split at the first dot. For "@yahoo.com.b", typedSuffix is ".com.b",
            // which matches only ".com.br", giving "@yahoo.com.br". For "@gmail.c" the result is
            // "@gmail.com" and "@gmail.com.br".
            String typedSuffix = s.substring(s.indexOf("."), s.length());
            String domainName = s.substring(0, s.indexOf("."));
            for (String suffix : domainSuffixes)
            {
                if (suffix.contains(typedSuffix))
                {
                    arraylist.add(domainName.concat(suffix));
                    if (arraylist.size() >= 3) {
                        return arraylist;
                    }
                }
            }

        } else
        {
            for (String domain : emailDomains)
            {
                // Substring match with an exact match excluded. "@g" gives "@gmail.com",
                // "@globo.com" and "@globomail.com", the first three hits in list order, while a
                // bare "@" gives the first three entries.
                if (domain.contains(s) && domain.contains(s) && !domain.equals(s))
                {
                    arraylist.add(domain);
                    if (arraylist.size() >= 3) {
                        return arraylist;
                    }
                }
            }

        }
        return arraylist;
    }

    /**
     * Does nothing for null.
     */
    public static void hideHints(LinearLayout checkout_signin_balloon_hint)
    {
        if (checkout_signin_balloon_hint != null) {
            // The arrow is looked up inside the balloon, and both are hidden together so neither
            // is left showing alone.
            View view = (LinearLayout)checkout_signin_balloon_hint.findViewById(ResourceIds.checkout_signin_balloon_hint_arrow);
            checkout_signin_balloon_hint.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            return;
        } else
        {
            return;
        }
    }

    public static void showEmailHints(final EditText editText, final LinearLayout hintLayout, final Activity activity, final String category)
    {
        // Both lookups assume hintLayout contains these ids; unlike hideHints, this method needs a
        // non-null hintLayout.
        LinearLayout containerLayout = (LinearLayout)hintLayout.findViewById(ResourceIds.checkout_signin_balloon_hint_container);
        LinearLayout arrowLayout = (LinearLayout)hintLayout.findViewById(ResourceIds.checkout_signin_balloon_hint_arrow);
        // Lowercased so that matching against the lowercase domain lists ignores the case the user
        // typed.
        String s1 = editText.getText().toString().toLowerCase();
        if (s1.contains("@")) {
            String s = s1.substring(0, s1.indexOf("@"));
            String s2 = s1.substring(s1.indexOf("@"), s1.length());
            // With nothing before the '@', as in "@gm", no hints are offered.
            if (s.length() < 1)
            {
                hintLayout.setVisibility(View.GONE);
                arrowLayout.setVisibility(View.GONE);
                return;
            }
            // Hints from the previous call are removed before new ones are added, so repeated
            // typing does not pile them up.
            containerLayout.removeAllViews();
            ArrayList suggestionsList = suggestEmails(s2);
            hintLayout.setVisibility(View.GONE);
            if (!suggestionsList.isEmpty())
            {
                Iterator iterator = ((Iterable)suggestionsList).iterator();
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    final String suggestion = (String)iterator.next();
                    final String domainSuffix = s;
                    final TextView hintView = createHintView(suggestion,editText.getContext());
                    hintView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Tracking is skipped when no activity is passed; category is
                            // formatted into the base category string.
                            if (activity != null) {
                                AnalyticsHelper.INSTANCE.trackEventWithValue(activity, activity.getString(StringRes.ga_zoom_base_category, new Object[] {
                                        category
                                }), activity.getString(StringRes.ga_zoom_checkout_email_complete_action), activity.getString(StringRes.ga_zoom_checkout_email_complete_action), null);
                            }

                            StringBuilder concatBuilder = new StringBuilder(domainSuffix);
                            concatBuilder.append(hintView.getText().toString());
                            editText.setText(concatBuilder.toString());
                            // Further typing then continues after the completed address rather
                            // than at the old cursor position.
                            editText.setSelection(editText.getText().length());
                            hintLayout.setVisibility(View.GONE);
                            arrowLayout.setVisibility(View.GONE);
                        }

                    });
                    containerLayout.addView(hintView);
                } while (true);
                // This is reached only for a non-empty list.
                hintLayout.setVisibility(View.VISIBLE);
                arrowLayout.setVisibility(View.VISIBLE);
            }
        } else
        {
            hintLayout.setVisibility(View.GONE);
            arrowLayout.setVisibility(View.GONE);
        }
    }

    private static TextView createHintView(String hint, Context context)
    {
        TextView mailsugestion_hint = new TextView(context);
        mailsugestion_hint.setText(hint);
        mailsugestion_hint.setSingleLine(true);
        mailsugestion_hint.setBackgroundResource(DrawableResources.ripple_rectangle_transparent_white);
        mailsugestion_hint.setEllipsize(android.text.TextUtils.TruncateAt.END);
        // In sp, so the size follows the user's font scale.
        mailsugestion_hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        mailsugestion_hint.setTypeface(Typeface.DEFAULT_BOLD);
        mailsugestion_hint.setTextColor(ContextCompat.getColor(context, ColorRes.neutral_high));
        // One dimension value supplies the padding on all four sides.
        int padding = ViewHelper.instance.dimensionToPx(context, context.getResources().getDimension(DimenRes.checkout_add_email_balloon_padding));
        mailsugestion_hint.setPadding(padding, padding, padding, padding);
        return mailsugestion_hint;
    }
}
