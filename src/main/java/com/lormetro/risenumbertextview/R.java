package com.lormetro.risenumbertextview;

public final class R {
  private R() {}

  public static final class attr {
    /** Animation's duration (ms)
<p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>" or 
to a theme attribute in the form "<code>?[package:][type:]name</code>".
<p>Must be a integer value, such as "<code>100</code>".

     */
    public static final int rntv_anim_duration=0x7f0300fa;
    /** Decimal places count of the number
<p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>" or 
to a theme attribute in the form "<code>?[package:][type:]name</code>".
<p>Must be a integer value, such as "<code>100</code>".

     */
    public static final int rntv_decimal_place=0x7f0300fb;
    /** Ends number
<p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>" or 
to a theme attribute in the form "<code>?[package:][type:]name</code>".
<p>Must be a integer value, such as "<code>100</code>".

     */
    public static final int rntv_num_end=0x7f0300fc;
    /** Starts number
<p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>" or 
to a theme attribute in the form "<code>?[package:][type:]name</code>".
<p>Must be a integer value, such as "<code>100</code>".

     */
    public static final int rntv_num_start=0x7f0300fd;

    private attr() {}

  }

  public static final class integer {
    /**  Default animation duration 
     */
    public static final int rntv_default_anim_duration=0x7f090005;
    /**  Default decimal place 
     */
    public static final int rntv_default_decimal_place=0x7f090006;
    /**  Default maximum place that can be displayed 
     */
    public static final int rntv_default_decimal_place_max=0x7f090007;
    /**  Default minimum place that can be displayed 
     */
    public static final int rntv_default_decimal_place_min=0x7f090008;
    /**  Default end number 
     */
    public static final int rntv_default_num_end=0x7f090009;
    /**  Default start number 
     */
    public static final int rntv_default_num_start=0x7f09000a;

    private integer() {}

  }

  public static final class string {
    /**  application label
    
     */
    public static final int app_name=0x7f0e002d;

    private string() {}

  }

  public static final class styleable {
    /** Attributes that can be used with a RiseNumberTextView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #RiseNumberTextView_rntv_anim_duration com.lormetro.risenumbertextview:rntv_anim_duration}</code></td><td>Animation's duration (ms)</td></tr>
       <tr><td><code>{@link #RiseNumberTextView_rntv_decimal_place com.lormetro.risenumbertextview:rntv_decimal_place}</code></td><td>Decimal places count of the number</td></tr>
       <tr><td><code>{@link #RiseNumberTextView_rntv_num_end com.lormetro.risenumbertextview:rntv_num_end}</code></td><td>Ends number</td></tr>
       <tr><td><code>{@link #RiseNumberTextView_rntv_num_start com.lormetro.risenumbertextview:rntv_num_start}</code></td><td>Starts number</td></tr>
       </table>
       @see #RiseNumberTextView_rntv_anim_duration
       @see #RiseNumberTextView_rntv_decimal_place
       @see #RiseNumberTextView_rntv_num_end
       @see #RiseNumberTextView_rntv_num_start
     */
    public static final int[] RiseNumberTextView = {
      0x7f0300fa, 0x7f0300fb, 0x7f0300fc, 0x7f0300fd
    };
    /**
      <p>This symbol is the offset where the {@link com.lormetro.risenumbertextview.R.attr#rntv_anim_duration}
      attribute's value can be found in the {@link #RiseNumberTextView} array.


      <p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>" or 
to a theme attribute in the form "<code>?[package:][type:]name</code>".
<p>Must be a integer value, such as "<code>100</code>".

      @attr name com.lormetro.risenumbertextview:rntv_anim_duration
    */
    public static final int RiseNumberTextView_rntv_anim_duration = 0;
    /**
      <p>This symbol is the offset where the {@link com.lormetro.risenumbertextview.R.attr#rntv_decimal_place}
      attribute's value can be found in the {@link #RiseNumberTextView} array.


      <p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>" or 
to a theme attribute in the form "<code>?[package:][type:]name</code>".
<p>Must be a integer value, such as "<code>100</code>".

      @attr name com.lormetro.risenumbertextview:rntv_decimal_place
    */
    public static final int RiseNumberTextView_rntv_decimal_place = 1;
    /**
      <p>This symbol is the offset where the {@link com.lormetro.risenumbertextview.R.attr#rntv_num_end}
      attribute's value can be found in the {@link #RiseNumberTextView} array.


      <p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>" or 
to a theme attribute in the form "<code>?[package:][type:]name</code>".
<p>Must be a integer value, such as "<code>100</code>".

      @attr name com.lormetro.risenumbertextview:rntv_num_end
    */
    public static final int RiseNumberTextView_rntv_num_end = 2;
    /**
      <p>This symbol is the offset where the {@link com.lormetro.risenumbertextview.R.attr#rntv_num_start}
      attribute's value can be found in the {@link #RiseNumberTextView} array.


      <p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>" or 
to a theme attribute in the form "<code>?[package:][type:]name</code>".
<p>Must be a integer value, such as "<code>100</code>".

      @attr name com.lormetro.risenumbertextview:rntv_num_start
    */
    public static final int RiseNumberTextView_rntv_num_start = 3;

    private styleable() {}

  }
}
