/*
 * Hosts ad pages in a WebView, exposes a JavaScript bridge and an MRAID helper, and pushes device
 * sensor data into the page by loading javascript: URLs. The constructor applies settings, builds
 * MraidInterface, the AdDialog bridge and the JavascriptInterface that wraps it, then looks up
 * default sensors unless the build values match an emulator. Sensor listeners are registered only
 * after resumeSensors, and are removed on pauseSensors or when the view is detached.
 * fireSensorEvents and reportSensorSupport turn the shared sensor fields into sdkDeviceInfo calls
 * in the page. Ad lifecycle notices go to an optional AdCallback, and SDK and view callbacks are
 * forwarded to the bridge.
 */
package com.ixrilix.android.ads.views;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixrilix.android.ads.callback.AdCallback;
import com.ixrilix.android.ads.callback.AdCallback2;
import com.ixrilix.android.ads.callback.DisplayCallback;
import com.ixrilix.android.ads.callback.SdkCallback;
import com.ixrilix.android.ads.listener.AdWebOldSdkListener;
import com.ixrilix.android.ads.listener.JavascriptInterface;
import com.ixrilix.android.ads.listener.MraidInterface;
import com.ixrilix.android.ads.listener.SensorChangeListener;
import com.ixrilix.android.ads.util.EnumUtil;
import com.ixrilix.android.ads.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * WebView hosting mraid and js sdk ads; it also passes device sensor data to the page.
 */
public class AdWebView extends WebView {
  protected Context context;
 
  protected SensorManager sensorManager;
  protected boolean sensorsEnabled = false;
  protected int sdkVersion = 0;
  /**
   * Defaults to inline until a caller sets another placement type.
   */
  EnumUtil.PLACEMENT_TYPES placementType = EnumUtil.PLACEMENT_TYPES.inline;
  MraidInterface mraidInterface;
  boolean mraidEnabled = false;

    private JavascriptInterface javascriptInterface;
    private AdDialog bridge;

    /**
     * sensorsRegistered records whether listeners are currently registered, and sensorsResumed
     * records whether the caller wants them; registerSensors acts only when sensorsResumed is true
     * and sensorsRegistered is false.
     */
    private boolean sensorsRegistered = false;
  private boolean sensorsResumed = false;
  private boolean injectionEnabled = true;

  private OrientationEventListener orientationListener;
    private AdCallback adCallback;
    DisplayMetrics displayMetrics;
    DisplayCallback resizeProperties;
    DisplayCallback expandProperties;
    /**
     * These hold the raw strings from setAdInfo, unparsed; the width and height stay null until it
     * is called.
     */
    String expandWidth=null;
    String expandHeight=null;
    String expandCustomClose="false";
    private String payload;


    /**
     * Stays -1 only until the constructor reads the configuration orientation.
     */
    int orientation = -1;
    private SensorChangeListener changeListener;
    private String customData;
    private View.OnTouchListener touchListener;

    public void setAdInfo(final String width,final String height, final String useCustomClose){
            expandWidth=width;
            expandHeight=height;
            expandCustomClose=useCustomClose;
    }



    /**
     * Each notify method forwards to adCallback only if one has been set; with none, the event is
     * silently dropped.
     */
    public void notifyAdVisible(){
        if (adCallback!=null)
            adCallback.onAdVisible();
    }
    public void notifyAdHidden(){
        if (adCallback!=null)
            adCallback.onAdHidden();
    }
    public void notifyAdLoaded(){
        if (adCallback!=null)
            adCallback.onAdLoaded();
    }
    public void notifyAdFailed(){
        if (adCallback!=null)
            adCallback.onAdFailed();
    }
    public void notifyAdClicked(){
        if (adCallback!=null)
            adCallback.onAdClicked();
    }

    public void notifyAdClosed(){
        if (adCallback!=null)
            adCallback.onAdClosed();
    }

    public void setAdCallback(AdCallback callback){
        adCallback=callback;
    }

    public AdCallback getAdCallback() {
        return adCallback;
    }



    /**
     * The constructor always creates javascriptInterface, so after construction the listener is
     * always forwarded.
     */
    public void setOldSdkListener(AdWebOldSdkListener listener) {
        if (javascriptInterface!=null){
            javascriptInterface.setAdWebOldSdkListener(listener);
        }
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }




    public void setMraidEnabled(boolean enable) {
    mraidEnabled = enable;
  }

  public void setInjectionEnabled(boolean enable) {
    injectionEnabled = enable;
  }

  public boolean isInjectionEnabled() {
    return injectionEnabled;
  }

  /**
   * Only runs the script when mraidEnabled is true; otherwise it logs and skips. Exceptions from
   * loadUrl are caught and logged rather than thrown.
   */
  public void injectJavascript(final String js) {
    try {
      if (mraidEnabled) {
        this.loadUrl("javascript:" + js);
      } else {
        LogUtil.addErrorLog("injectJavascript disabled, skipping");
      }
    } catch (Exception e) {
      LogUtil.addErrorLog("injectJavascript - exception " + e.getMessage());
    }
  }

  public EnumUtil.PLACEMENT_TYPES getPlacementType() {
    return placementType;
  }

  public void setPlacementType(EnumUtil.PLACEMENT_TYPES placementType) {
    this.placementType = placementType;
  }

  public void setSensorsEnabled(boolean enable) {
    sensorsEnabled = enable;
  }

  public void setResizeProperties(DisplayCallback properties) {
    resizeProperties = properties;
  }

  public void setExpandProperties(DisplayCallback properties) {
    expandProperties = properties;
  }

  /**
   * bridge is created in the constructor, so these setters forward the callback whenever they are
   * called on a constructed view.
   */
  public void setSdkCallback(final SdkCallback cb) {
    if (bridge != null)
      bridge.setSdkCallback(cb);
  }

  public void setViewCallback(final AdCallback2 cb) {
    if (bridge != null)
      bridge.setViewCallback(cb);
  }

  /**
   * The order of steps matters: bridge must exist before JavascriptInterface wraps it, and
   * setupSensors runs last because it reads context and sdkVersion, which configureSettings sets.
   * Below API 17 the interface is never added, so the page cannot reach it.
   */
  public AdWebView(Context context) {
    super(context);
    this.context = context;

    configureSettings();
    mraidInterface = new MraidInterface(context, this);
    bridge = new AdDialog(context, this);
    javascriptInterface = new JavascriptInterface(bridge, context);
    // Below API 17 a page could reach any public method of the object through reflection.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      addJavascriptInterface(javascriptInterface, "adchinasdk");
    }

    // Display metrics and orientation are taken once, at construction; nothing in this class
    // refreshes them.
    displayMetrics = context.getResources().getDisplayMetrics();
    orientation = context.getResources().getConfiguration().orientation;

    setupSensors();
  }

  public MraidInterface getMraidInterface() {
    return mraidInterface;
  }

  public JavascriptInterface getJavascriptInterface() {
    return javascriptInterface;
  }

  public AdDialog getBridge() {
    return bridge;
  }

  protected void configureSettings() {
    try {
      // Parses the string SDK level, for example "10" gives 10; if parsing fails, sdkVersion stays
      // 0, so the later FROYO and GINGERBREAD checks fail and their reflective steps are skipped.
      sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
    } catch (NumberFormatException nfe) {
      nfe.printStackTrace();
    }
    getSettings().setJavaScriptEnabled(true);
    getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    // LOAD_CACHE_ELSE_NETWORK serves cached content even when it has expired, and uses the network
    // only on a cache miss.
    getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    getSettings().setDefaultTextEncodingName("utf-8");
    getSettings().setSupportZoom(false);
    getSettings().setUseWideViewPort(false);

    setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
    setHorizontalScrollBarEnabled(false);
    setVerticalScrollBarEnabled(false);
    getSettings().setPluginsEnabled(true);
    getSettings().setAllowFileAccess(true);
    getSettings().setAllowFileAccess(true);
    getSettings().setDomStorageEnabled(true);
    getSettings().setLoadWithOverviewMode(true);
    getSettings().setGeolocationEnabled(true);
    getSettings().setDatabaseEnabled(true);
    setScrollbarFadingEnabled(true);
    if (sdkVersion >= Build.VERSION_CODES.FROYO) {

      // Loads the nested PluginState enum and calls setPluginState(ON) through reflection; any
      // failure, such as the class or method not existing, is printed and ignored.
      try {
        Class webSettingsclass = getSettings().getClass();
        Class pluginStateCls = webSettingsclass.getClassLoader().loadClass(
                "android.webkit.WebSettings$PluginState");

        // turn plugins on through reflection
        Method setPluginStateMethod = webSettingsclass.getMethod("setPluginState",
                pluginStateCls);
        Object obj = pluginStateCls.getField("ON").get(pluginStateCls);
        setPluginStateMethod.invoke(getSettings(), obj);
      } catch (Exception ex) {
        ex.printStackTrace();
      }

    }

  }

  /**
   * The chrome and page clients are installed on every device. On a device judged not real,
   * sensorManager and every sensor stay null, so register and unregister skip every listener.
   */
  protected void setupSensors() {
    setWebChromeClient(new AdChromeClient(this));
    setWebViewClient(new AdWebViewClient(this));

    // if running on real hardware, setup the sensors
    if (isRealDevice()) {
      sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

      // TYPE_LINEAR_ACCELERATION is read through reflection; if the field or method is missing,
      // linearAccelerationSensor stays null and devicemotion is later reported as unsupported.
      if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
        try {
          Method sensoryMethod = sensorManager.getClass().getMethod("getDefaultSensor",
                  int.class);
          Class sensorClass = Sensor.class;
          Field linearAccelerationField = sensorClass
                  .getField("TYPE_LINEAR_ACCELERATION");
          int linearAccelerationOut = linearAccelerationField.getInt(Sensor.class);
          linearAccelerationSensor = (Sensor) sensoryMethod.invoke(sensorManager,
                  linearAccelerationOut);

        } catch (Exception nex) {
          nex.printStackTrace();

        }
      }
      // getDefaultSensor returns null for sensor types the device lacks; such sensors are skipped
      // when listeners are registered and are counted as unsupported in reportSensorSupport.
      accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
      magnetometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
      lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
      pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
      proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
      temperatureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_TEMPERATURE);
    }
  }

  /**
   * Returns false when MODEL or PRODUCT equals "sdk" or DEVICE equals "generic", and true
   * otherwise, including when all three are null. For example, DEVICE "generic" with any MODEL
   * gives false.
   */
  public boolean isRealDevice() {
    String model = android.os.Build.MODEL;
    String product = android.os.Build.PRODUCT;
    String device = android.os.Build.DEVICE;
    if (model != null && "sdk".equals(model)) {
      return false;
    } else if (product != null && "sdk".equals(product)) {
      return false;
    } else if (device != null && "generic".equals(device)) {
      return false;
    }

    return true;
  }

  /**
   * The two flags make repeated calls harmless, and a listener is registered only if its sensor
   * exists. sensorsRegistered becomes true even when no sensor was found, which is safe because
   * unregisterSensors checks every pair again.
   */
  public void registerSensors() {
    if (!sensorsRegistered && sensorsResumed) {
      LogUtil.addLog("webview registerSensor");
      int sensorDelay = SensorManager.SENSOR_DELAY_GAME;

      if (linearAccelerationListener != null && linearAccelerationSensor != null)
        sensorManager.registerListener(linearAccelerationListener, linearAccelerationSensor,
                sensorDelay);

      if (accelerometerListener != null && accelerometerSensor != null)
        sensorManager.registerListener(accelerometerListener, accelerometerSensor, sensorDelay);

      if (gyroscopeListener != null && gyroscopeSensor != null)
        sensorManager.registerListener(gyroscopeListener, gyroscopeSensor, sensorDelay);

      if (magnetometerListener != null && magnetometerSensor != null)
        sensorManager.registerListener(magnetometerListener, magnetometerSensor, sensorDelay);

      if (lightListener != null && lightSensor != null)
        sensorManager.registerListener(lightListener, lightSensor, sensorDelay);

      if (proximityListener != null && proximitySensor != null)
        sensorManager.registerListener(proximityListener, proximitySensor, sensorDelay);

      if (temperatureListener != null && temperatureSensor != null)
        sensorManager.registerListener(temperatureListener, temperatureSensor, sensorDelay);

      if (pressureListener != null && pressureSensor != null)
        sensorManager.registerListener(pressureListener, pressureSensor, sensorDelay);

      sensorsRegistered = true;
    }
  }

  /**
   * sensorsResumed is left unchanged, so a later registerSensors call registers the listeners
   * again if the caller has not paused.
   */
  public void unregisterSensors() {
    if (sensorsRegistered) {
      LogUtil.addLog("webview unregisterSensor");
      if (linearAccelerationListener != null && linearAccelerationSensor != null)
        sensorManager.unregisterListener(linearAccelerationListener, linearAccelerationSensor);

      if (accelerometerListener != null && accelerometerSensor != null)
        sensorManager.unregisterListener(accelerometerListener, accelerometerSensor);

      if (gyroscopeListener != null && gyroscopeSensor != null)
        sensorManager.unregisterListener(gyroscopeListener, gyroscopeSensor);

      if (magnetometerListener != null && magnetometerSensor != null)
        sensorManager.unregisterListener(magnetometerListener, magnetometerSensor);

      if (lightListener != null && lightSensor != null)
        sensorManager.unregisterListener(lightListener, lightSensor);

      if (proximityListener != null && proximitySensor != null)
        sensorManager.unregisterListener(proximityListener, proximitySensor);

      if (temperatureListener != null && temperatureSensor != null)
        sensorManager.unregisterListener(temperatureListener, temperatureSensor);

      if (pressureListener != null && pressureSensor != null)
        sensorManager.unregisterListener(pressureListener, pressureSensor);

      sensorsRegistered = false;
    }
  }

    /**
     * Runs only while listeners are registered and resumed, and sends seven events through
     * separate loadUrl calls, each guarded by a typeof check on sdkDeviceInfo. Locale.US keeps '.'
     * as the decimal mark in %f. The arrays are read as alpha=[0], beta=[1] and gamma=[2], which
     * is why they are passed in the order 1, 2, 0.
     */
    protected void fireSensorEvents() {
        if (sensorsRegistered && sensorsResumed) {
            String url = String
                    .format(Locale.US, "javascript: if (typeof sdkDeviceInfo != 'undefined') {sdkDeviceInfo.fireEvent('devicemotion', { type:'devicemotion', acceleration: { x: %f, y: %f, z: %f }, accelerationIncludingGravity: { x: %f, y: %f, z: %f }, rotationRate: { beta: %f, gamma: %f, alpha: %f } });}void(0);",
                            accelerationValues[0], accelerationValues[1], accelerationValues[2],
                            gravityValues[0], gravityValues[1], gravityValues[2], rotationRates[1],
                            rotationRates[2], rotationRates[0]);
            loadUrl(url);
            url = String
                    .format(Locale.US, "javascript: if (typeof sdkDeviceInfo != 'undefined') {sdkDeviceInfo.fireEvent('deviceorientation', { type:'deviceorientation',beta: %f, gamma: %f, alpha: %f})}void(0);",
                            orientationValues[1], orientationValues[2], orientationValues[0]);
            loadUrl(url);

            // Celsius is converted to Fahrenheit and Kelvin; for example, 25 gives f 77, c 25 and
            // k 298.15.
            url = String
                    .format(Locale.US, "javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.fireEvent('temperature',{type:'temperature',f:'%f',c:'%f',k:'%f'})}",
                            temperature * 9 / 5 + 32, temperature, temperature + 273.15);
            loadUrl(url);
            url = String
                    .format(Locale.US, "javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.fireEvent('atmpressure',{type:'atmpressure', value:'%f'})}",
                            pressure);
            loadUrl(url);
            // These values are ints formatted with %s, so the locale does not change their text.
            url = String
                    .format("javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.fireEvent('deviceproximity',{type:'deviceproximity',value:'%s'})}",
                            proximityValue);
            loadUrl(url);
            url = String
                    .format("javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.fireEvent('devicelight',{type:'devicelight',value:'%s'})}",
                            lightLevel);
            loadUrl(url);

            // The value field carries the integer sensor accuracy, and x, y and z come from
            // magneticValues[0..2].
            url = String
                    .format(Locale.US, "javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.fireEvent('devicemagneticfield',{type:'devicemagneticfield',value:'%s',x:'%f',y:'%f',z:'%f'})}",
                            magneticAccuracy, magneticValues[0], magneticValues[1],
                            magneticValues[2]);
            loadUrl(url);
        }
    }


  protected Sensor linearAccelerationSensor;
  protected Sensor accelerometerSensor;
  protected Sensor gyroscopeSensor;
  protected Sensor magnetometerSensor;
  protected Sensor lightSensor;
  protected Sensor temperatureSensor;
  protected Sensor pressureSensor;
  protected Sensor proximitySensor;

  /**
   * The eight %s slots are filled in the order of the String.format call in reportSensorSupport:
   * devicemotion, deviceorientation, temperature, atmpressure, deviceproximity, devicelight,
   * devicemagneticfield and blow. ambienttemperature is always false.
   */
  private String sensorJsTemplate = "{'devicemotion':%s,'deviceorientation':%s,'temperature':%s,'ambienttemperature':false,'atmpressure':%s,'deviceproximity':%s,'devicelight':%s,'devicemagneticfield':%s,'blow':%s}";

  private boolean linearAccelerationSupported = false;
  private boolean accelerometerSupported = false;
  private boolean temperatureSupported = false;
  private boolean pressureSupported = false;
  private boolean proximitySupported = false;
  private boolean lightSupported = false;
  private boolean magnetometerSupported = false;

  /**
   * Recomputes every flag on each call. devicemotion needs the linear acceleration, accelerometer
   * and gyroscope sensors together, while deviceorientation needs only the accelerometer. For
   * example, a device with an accelerometer and a gyroscope but no linear acceleration sensor
   * reports devicemotion false and deviceorientation true. AdBrowserHandler calls this for message
   * code 1.
   */
  public void reportSensorSupport() {
    if (linearAccelerationSensor != null && accelerometerSensor != null
            && gyroscopeSensor != null) {
      linearAccelerationSupported = true;
    } else {
      linearAccelerationSupported = false;
    }

    if (accelerometerSensor != null) {
      accelerometerSupported = true;
    } else {
      accelerometerSupported = false;
    }

    if (magnetometerSensor != null) {
      magnetometerSupported = true;
    } else {
      magnetometerSupported = false;
    }
    if (temperatureSensor != null) {
      temperatureSupported = true;
    } else {
      temperatureSupported = false;
    }
    if (lightSensor != null) {
      lightSupported = true;
    } else {
      lightSupported = false;
    }
    if (pressureSensor != null) {
      pressureSupported = true;
    } else {
      pressureSupported = false;
    }
    if (proximitySensor != null) {
      proximitySupported = true;
    } else {
      proximitySupported = false;
    }

    String js = String.format(sensorJsTemplate, String.valueOf(linearAccelerationSupported),
            String.valueOf(accelerometerSupported), String.valueOf(temperatureSupported),
            String.valueOf(pressureSupported), String.valueOf(proximitySupported),
            String.valueOf(lightSupported), String.valueOf(magnetometerSupported),
            String.valueOf(hasAudioPermission()));
    LogUtil.addLog("sensor js =" + js);
    loadUrl("javascript:if(typeof sdkDeviceInfo !='undefined')" + "{sdkDeviceInfo.setSupports("
            + js + ");}");

  }

  // blow support is reported from the record-audio permission only
  private boolean hasAudioPermission() {
    // checkCallingOrSelfPermission reports PERMISSION_GRANTED when this process or its IPC caller
    // holds RECORD_AUDIO.
    int permission = context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO);
    if (permission == PackageManager.PERMISSION_GRANTED) {
      return true;
    }
    return false;
  }

  /**
   * The level text is placed unchanged inside single quotes, so the page receives it as a string
   * value.
   */
  public void fireBlowEvent(String level) {
    Log.v("通知", "blow===" + level);
    String url = String
            .format("javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.fireEvent('blow',{type:'blow',value:'%s'})}",
                    level);
    loadUrl(url);

  }

  /**
   * Field initializers run after super(context) and before the constructor body, so these
   * listeners exist before setupSensors and any later registerSensors call.
   */
  SensorEventListener linearAccelerationListener = new LinearAccelerationListener(this);
  SensorEventListener accelerometerListener = new AccelerometerListener(this);
  SensorEventListener gyroscopeListener = new GyroscopeListener(this);
  SensorEventListener magnetometerListener = new MagneticListener(this);
  SensorEventListener lightListener = new LightListener(this);
  SensorEventListener proximityListener = new ProximityListener(this);
  SensorEventListener pressureListener = new PressureListener(this);
  SensorEventListener temperatureListener = new TemperatureListener(this);

  /**
   * Each three-element array is indexed 0, 1 and 2, read as x, y and z for vectors, and as alpha,
   * beta and gamma for orientation and rotation.
   */
  protected float[] orientationValues = new float[3];
  protected float[] gravityValues = new float[3];
  protected float[] magneticValues = new float[3];
  protected int magneticAccuracy = 0;
  Object orientationLock = new Object();
  protected float[] rotationRates = new float[3];
  protected float[] accelerationValues = new float[3];
  protected float[] rotationMatrix = new float[9];

  protected float lastLight;
  protected int lightLevel;
  Object lightLock = new Object();

  protected float temperature;
  protected float proximityDistance;
  Object proximityLock = new Object();
  int proximityValue;
  protected float pressure;

  public void setChangeListener(SensorChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  /**
   * The same OrientationListener is reused across attach and detach cycles; it is only enabled or
   * disabled here.
   */
  private void startOrientationListener() {
    if (orientationListener == null)
      orientationListener = new OrientationListener(this, context);
    orientationListener.enable();
  }

  private void stopOrientationListener() {
    if (orientationListener != null)
      orientationListener.disable();
  }

  public void notifyChange(int orientation) {
    if (changeListener != null) {
      changeListener.onChange(orientation);
    }
  }

  /**
   * The flag is set before registering because registerSensors checks sensorsResumed; in
   * pauseSensors the cleared flag also prevents a later register until the next resume.
   */
  public void resumeSensors() {
    sensorsResumed = true;
    registerSensors();
  }

  public void pauseSensors() {
    sensorsResumed = false;
    unregisterSensors();
  }

  /**
   * Detaching removes the listeners but keeps sensorsResumed; attaching restarts only the
   * orientation listener, and sensors return on the next resumeSensors or registerSensors call.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    stopOrientationListener();

    unregisterSensors();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    startOrientationListener();
  }

  private int[] locationOnScreen = new int[2];

  /**
   * With MRAID enabled, it reports the view's screen position and new size, and fires a size
   * change only in the expanded or resized state. For example, growing from 320x50 to 320x480
   * while expanded fires (320, 480).
   */
  @Override
  protected void onSizeChanged(int w, int h, int ow, int oh) {
    LogUtil.addLog("adwebview onsizeChanged new w,h=" + w + "," + h);
    if (mraidEnabled) {
      // locationOnScreen is a reused buffer, so no array is allocated on each resize.
      getLocationOnScreen(locationOnScreen);
      int x = locationOnScreen[0];
      int y = locationOnScreen[1];
      if (mraidInterface != null)
        mraidInterface.setCurrentPosition(x, y, w, h);
      if (mraidInterface.getState() == EnumUtil.STATES.expanded
              || mraidInterface.getState() == EnumUtil.STATES.resized) {
        LogUtil.addLog("mraid.fireSizeChangeEvent wh=" + w + "," + h);
        mraidInterface.fireSizeChangeEvent(w, h);
      }
    }

    super.onSizeChanged(w, h, ow, oh);
  }

  /**
   * Only non-null listeners are kept for getTouchListener; passing null still clears the listener
   * on the view through super.
   */
  @Override
  public void setOnTouchListener(OnTouchListener l) {
    if (l != null)
      this.touchListener = l;
    super.setOnTouchListener(l);
  }

  public OnTouchListener getTouchListener() {
    return touchListener;
  }

  public String getCustomData() {
    return customData;
  }

  public void setCustomData(String customData) {
    this.customData = customData;
  }
}
