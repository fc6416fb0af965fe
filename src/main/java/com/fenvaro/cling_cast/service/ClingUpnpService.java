package com.fenvaro.cling_cast.service;

import org.jupnp.android.AndroidUpnpServiceImpl;

/**
 * The bound service CastManager talks to: holds the UPnP stack on the Wi-Fi address and hands out
 * an AndroidUpnpService binder.
 */
public class ClingUpnpService extends AndroidUpnpServiceImpl {
}
