/*
 * Month calendar widget: a row of weekday labels, a Spanish month title and a ViewPager of exactly
 * three month grids (previous, shown, next). Swiping, or tapping an arrow, sets current to 0 or 2;
 * updateViews then shifts currentCalendar by one month and rebuilds all three grids, recentering
 * on page 1. Each grid has six rows of seven day cells. Days that match an entry in eventos get a
 * marker and a click handler that reports the date to the CalendarViewListener. Today's cell gets
 * a tinted highlight. The typeface, events and first-weekday setters each trigger a rebuild.
 */
package com.soltavel.clases;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltavel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The Class CalendarView.
 */
public class CalendarView extends LinearLayout {

    // current displayed month
    private Calendar currentCalendar;

    // event handling
    /**
     * The calendar view listener.
     */
    private CalendarViewListener calendarViewListener;

    // internal components
    /**
     * The header.
     */
    private LinearLayout header;
    /**
     * The btn prev.
     */
    private ImageView btnPrev;

    /**
     * The btn next.
     */
    private ImageView btnNext;

    /**
     * The txt date.
     */
    private TextView txtDate;

    /**
     * The viewpager.
     */
    private ViewPager viewpager;

    /**
     * The view groups.
     */
    private ArrayList<ViewGroup> viewGroups;

    /**
     * The current.
     */
    private int current;


    /**
     * The first day of week.
     */
    private int firstDayOfWeek;

    /**
     * The typeface.
     */
    private Typeface typeface;


    /**
     * The eventos.
     */
    private ArrayList<Calendar> eventos;
    /**
     * Instantiates a new calendar view.
     *
     * @param context the context
     */
    public CalendarView(Context context) {
        super(context);

        // All three constructors share the same setup, so the widget behaves the same whether
        // built in code or inflated from XML.
        initControl(context);
    }

    /**
     * Instantiates a new calendar view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initControl(context);
    }

    /**
     * Instantiates a new calendar view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initControl(context);
    }

    /**
     * Inits the control.
     *
     * @param context the context
     */
    private void initControl(Context context) {

        viewGroups = new ArrayList<>();
        // Page 1 is the middle page; 0 and 2 only signal a pending one-month shift.
        current = 1;
        // Default is Sunday; setFirstDayOfWeek changes it and rebuilds.
        firstDayOfWeek = Calendar.SUNDAY;
        typeface = Typeface.DEFAULT;
        eventos = new ArrayList<>();
        // currentCalendar starts at now; only its year and month matter to the grids and title.
        currentCalendar = Calendar.getInstance();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the header, buttons and pager directly under the
        // widget.
        inflater.inflate(R.layout.control_calendar, this);

        assignUiElements();
        assignClickHandlers();

        updateName();

        // The clone starts one month back, so the loop builds the previous, current and next
        // months in that order without touching currentCalendar.
        Calendar mes = (Calendar) currentCalendar.clone();
        mes.add(Calendar.MONTH, -1);
        while (viewGroups.size() < 3) {
            // updateCalendar returns a new calendar, so fillCells advancing it 42 days leaves mes
            // unchanged for the next month step.
            viewGroups.add(fillCells(updateCalendar(mes)));
            mes.add(Calendar.MONTH, 1);
        }
        viewpager.setAdapter(new AdaptadorViewPager(viewGroups));
        // Starts on the middle page so the user can swipe in both directions.
        viewpager.setCurrentItem(1);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                changeCurrent(position);
                // The title is always read from currentCalendar; updateViews does not refresh it
                // itself.
                updateName();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 means the pager is idle, so the pages are only replaced once the swipe
                // animation has settled.
                if (state == 0)
                    updateViews();
            }
        });

    }

    /**
     * Change current.
     *
     * @param current the current
     */
    private void changeCurrent(int current) {
        // Only records the position; the actual month shift happens in updateViews.
        this.current = current;

    }

    /**
     * Assign ui elements.
     */
    private void assignUiElements() {
        // layout is inflated, assign local variables to components
        header = (LinearLayout) findViewById(R.id.calendar_header);
        btnPrev = (ImageView) findViewById(R.id.calendar_prev_button);
        btnNext = (ImageView) findViewById(R.id.calendar_next_button);
        txtDate = (TextView) findViewById(R.id.calendar_date_display);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void updateName() {
        // Formats the full month name in Spanish and upper-cases its first letter; the year is not
        // shown.
        SimpleDateFormat df = new SimpleDateFormat("MMMM", new Locale("es"));
        String texto = df.format(currentCalendar.getTime()).substring(0, 1)
                .toUpperCase() + df.format(currentCalendar.getTime()).substring(1);
        txtDate.setText(texto);

    }

    /**
     * Builds the seven weekday labels, starting at firstDayOfWeek and wrapping from 7 back to 1.
     * Example: with MONDAY (2) the order is 2, 3, 4, 5, 6, 7, 1. Only setTypeface and
     * setFirstDayOfWeek call it, so the header stays empty until one of them runs.
     */
    private void fillDays(Context context) {

        txtDate.setTypeface(typeface);
        // Clearing first keeps repeated calls from stacking a second set of labels.
        header.removeAllViews();

        Calendar dia = Calendar.getInstance();
        int currentDay = firstDayOfWeek;
        for (int i = 1; i <= 7; i++) {
            if (currentDay > 7)
                currentDay = 1;
            // Setting DAY_OF_WEEK is only used to get the localized short name of that weekday.
            dia.set(Calendar.DAY_OF_WEEK, currentDay);
            String nombreDia = dia.getDisplayName(Calendar.DAY_OF_WEEK,
                    Calendar.SHORT, new Locale("es"));
            String texto = nombreDia.substring(0, 1).toUpperCase() + nombreDia.substring(1);
            // Capitalizes the name and drops any dot, so a short name such as "lun." becomes
            // "Lun".
            texto = texto.replace(".", "");


            TextView textView = new TextView(context);
            textView.setText(texto);
            textView.setTypeface(typeface);
            // Zero width with weight 1 gives the seven labels equal columns.
            textView.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LayoutParams.WRAP_CONTENT, 1));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.verdefuenteclaro));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            header.addView(textView);

            currentDay++;
        }
    }

    /**
     * Update views.
     */
    private void updateViews() {

        // current 0 moves back a month and 2 moves forward. Any other value, such as 1 from the
        // setters, rebuilds the same months, for example to redraw events.
        if (current == 0) {
            currentCalendar.add(Calendar.MONTH, -1);
        } else if (current == 2) {
            currentCalendar.add(Calendar.MONTH, 1);
        }

        // The old adapter keeps its own list reference, so a fresh list avoids changing the pages
        // it still shows.
        viewGroups = new ArrayList<>();
        Calendar mes = (Calendar) currentCalendar.clone();
        mes.add(Calendar.MONTH, -1);
        while (viewGroups.size() < 3) {
            viewGroups.add(fillCells(updateCalendar(mes)));
            mes.add(Calendar.MONTH, 1);
        }

        // Detaching the old adapter first removes its page views before the new adapter adds the
        // rebuilt ones.
        viewpager.setAdapter(null);
        viewpager.setAdapter(new AdaptadorViewPager(viewGroups));
        // Without animation, recentering on the middle page after a shift is not visible to the
        // user.
        viewpager.setCurrentItem(1, false);

    }

    /**
     * Assign click handlers.
     */
    private void assignClickHandlers() {

        // add one month and refresh UI
        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow buttons take the same path as a finished swipe: they mark a direction,
                // then rebuild.
                changeCurrent(2);
                updateViews();
            }
        });

        // subtract one month and refresh UI
        btnPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                changeCurrent(0);
                updateViews();
            }
        });
    }

    /**
     * Update calendar.
     *
     * @return the calendar
     */
    public Calendar updateCalendar(Calendar current) {
        // Starts at day 1 of the given month and steps back one day at a time until it reaches
        // firstDayOfWeek. Example: with Monday first and a month starting on Thursday, it steps
        // back three days into the previous month. The argument is not modified.
        Calendar primerDia = new GregorianCalendar(current.get(Calendar.YEAR), current.get(Calendar.MONTH), 1);
        while (primerDia.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
            primerDia.add(Calendar.DAY_OF_MONTH, -1);
        }

        return primerDia;
    }


    /**
     * Fills 42 cells from toFill, advancing toFill in place one day per cell. toFill must fall on
     * firstDayOfWeek, as updateCalendar guarantees. Otherwise lytSemana is still null when the
     * first cell is added.
     */
    private LinearLayout fillCells(Calendar toFill) {
        LinearLayout lytDias = new LinearLayout(getContext());
        lytDias.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        lytDias.setGravity(Gravity.CENTER);
        lytDias.setOrientation(LinearLayout.VERTICAL);
        // six weeks of days
        int diasRestantes = 42;
        LinearLayout lytSemana = null;
        while (diasRestantes != 0) {

            // A new week row begins whenever the walk reaches the first weekday, which happens
            // every seventh cell.
            if (toFill.get(Calendar.DAY_OF_WEEK) == firstDayOfWeek) {
                lytSemana = new LinearLayout(getContext());
                lytSemana.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,1f));
                lytSemana.setOrientation(LinearLayout.HORIZONTAL);
                lytSemana.setGravity(Gravity.CENTER);
            }
            boolean tieneEvento = false;
            // Only year, month and day are compared, so the time of day of an event is ignored;
            // the first match stops the scan.
            for (Calendar evento : eventos) {

                if (toFill.get(Calendar.MONTH) == evento.get(Calendar.MONTH)
                        && toFill.get(Calendar.DAY_OF_MONTH) == evento
                        .get(Calendar.DAY_OF_MONTH)
                        && toFill.get(Calendar.YEAR) == evento
                        .get(Calendar.YEAR)) {
                    tieneEvento = true;
                    break;
                }
            }
            boolean esDiaActual = false;
            // Today is matched on year, month and day against the current clock.
            if (toFill.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && toFill.get(Calendar.DAY_OF_MONTH) == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)&& toFill.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                esDiaActual = true;
            }

            // Inflated without a parent, so the root's layout params are replaced explicitly; zero
            // width with weight 1 gives equal columns.
            RelativeLayout relDia = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.control_calendar_day,null, false);
            relDia.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,1));
            TextView txtDia = (TextView) relDia.findViewById(R.id.txt_dia);

            txtDia.setText(String.valueOf((toFill.get(Calendar.DAY_OF_MONTH))));
            txtDia.setTypeface(typeface);

            // Days in currentCalendar's month get the strong colours and all other days the faded
            // ones. Sundays are red in either case, whatever firstDayOfWeek is.
            if(toFill.get(Calendar.MONTH)==currentCalendar.get(Calendar.MONTH)){
                if (toFill.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                    txtDia.setTextColor(getContext().getResources().getColor(R.color.rojo));
                else
                    txtDia.setTextColor(getContext().getResources().getColor(R.color.verdefuenteoscuro));
            }else{
                if (toFill.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                    txtDia.setTextColor(getContext().getResources().getColor(R.color.rojo_claro));
                else
                    txtDia.setTextColor(getContext().getResources().getColor(R.color.gris));
            }

            ImageView imgDiaActual=(ImageView) relDia.findViewById(R.id.img_dia);
            if (tieneEvento) {


                // A clone is needed because toFill keeps advancing. Every handler must hold its
                // own fixed date.
                final Calendar fechaEvento = (Calendar) toFill.clone();
                // Calendar.MONTH is zero-based, so the logged month is one less than the calendar
                // month.
                Log.e("FECHA",fechaEvento.get(Calendar.DAY_OF_MONTH)+"/"+fechaEvento.get(Calendar.MONTH)+"/"+fechaEvento.get(Calendar.YEAR));
                relDia.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // setCalendarViewListener must have been called before an event cell can
                        // be tapped.
                        calendarViewListener.onEventClicked(fechaEvento);

                    }
                });

                ImageView imgEvento = (ImageView) relDia.findViewById(R.id.img_evento);
                imgEvento.setVisibility(VISIBLE);
                // On today's date with an event, the orange tint goes on the today highlight and
                // the text turns white. The event marker is shown but left untinted.
                if (esDiaActual){
                    txtDia.setTextColor(getContext().getResources().getColor(R.color.blanco));
                    imgDiaActual.setVisibility(VISIBLE);
                    Drawable drw = imgDiaActual.getDrawable();
                    // mutate() gives this cell its own drawable state, so the tint does not spread
                    // to other cells inflated from the same resource.
                    drw.mutate();
                    drw.setColorFilter(getResources().getColor(R.color.naranja), PorterDuff.Mode.MULTIPLY);

                }
                else {
                    Drawable drw = imgEvento.getDrawable();
                    drw.mutate();
                    drw.setColorFilter(getResources().getColor(R.color.naranja), PorterDuff.Mode.MULTIPLY);
                }

            } else if(esDiaActual){
                // Today without an event gets the same white text and orange highlight as today
                // with an event.
                txtDia.setTextColor(getContext().getResources().getColor(R.color.blanco));
                imgDiaActual.setVisibility(VISIBLE);
                Drawable drw = imgDiaActual.getDrawable();
                drw.mutate();
                drw.setColorFilter(getResources().getColor(R.color.naranja), PorterDuff.Mode.MULTIPLY);
            }

            lytSemana.addView(relDia);

            // Adding seven days never changes the weekday, so inicioSemana always lands on
            // firstDayOfWeek. Each row is therefore attached to the grid at its first cell, and
            // later cells are added to the already attached row.
            Calendar inicioSemana = Calendar.getInstance();
            inicioSemana.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
            inicioSemana.add(Calendar.DAY_OF_MONTH, 7);
            if (toFill.get(Calendar.DAY_OF_WEEK) == inicioSemana
                    .get(Calendar.DAY_OF_WEEK)) {
                lytDias.addView(lytSemana);
            }

            toFill.add(Calendar.DAY_OF_MONTH, +1);

            // The loop stops after exactly six weeks of cells, whatever the month's length.
            diasRestantes--;
        }

        return lytDias;
    }

    /**
     * Sets the calendar view listener.
     *
     * @param cvl the new calendar view listener
     */
    public void setCalendarViewListener(CalendarViewListener cvl) {
        this.calendarViewListener = cvl;
    }

    /**
     * Sets the typeface.
     *
     * @param nuevo the new typeface
     */
    public void setTypeface(Typeface nuevo) {
        // The header labels and the three grids both use the typeface, so both are rebuilt.
        this.typeface = nuevo;
        fillDays(getContext());
        updateViews();
    }


    /**
     * Sets the eventos.
     *
     * @param eventos the new eventos
     */
    public void setEventos(ArrayList<Calendar> eventos) {
        // Stores the caller's list itself, then redraws the same months with the new markers.
        this.eventos = eventos;
        updateViews();
    }

    /**
     * Sets the first day of week.
     *
     * @param firstDayOfWeek the new first day of week
     */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        // Expects a Calendar weekday constant such as Calendar.MONDAY; the header and grids are
        // rebuilt to start on it.
        this.firstDayOfWeek = firstDayOfWeek;
        fillDays(getContext());
        updateViews();
    }


    /**
     * The adaptador view pager.
     */
    private class AdaptadorViewPager extends PagerAdapter {

        /**
         * The view groups.
         */
        ArrayList<ViewGroup> viewGroups;

        /**
         * Instantiates a new adaptador view pager.
         *
         * @param viewGroups the view groups
         */
        AdaptadorViewPager(ArrayList<ViewGroup> viewGroups) {
            this.viewGroups = viewGroups;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup, int)
         */
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {


            // Each page is one of the prebuilt grids, and the same view object is returned as the
            // page key.
            collection.addView(viewGroups.get(position));

            return viewGroups.get(position);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
         */
        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {

            collection.removeView((View) view);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.support.v4.view.PagerAdapter#getCount()
         */
        @Override
        public int getCount() {
            // Fixed at three, matching the three grids that initControl and updateViews always
            // build.
            return 3;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view matches only the exact object returned by instantiateItem.
            return (view.equals(object));
        }
    }

    /**
     * Implemented by the hosting screen to receive the date of a tapped event day.
     */
    interface CalendarViewListener {

        /**
         * On event clicked.
         *
         * @param fecha the fecha
         */
        void onEventClicked(Calendar fecha);

    }
}
