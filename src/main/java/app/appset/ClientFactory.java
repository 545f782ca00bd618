package app.appset;

import android.content.Context;

import client.AppSetClientImpl;

/**
 * Factory class for getting AppSet ID Client.
 */
public abstract class ClientFactory {
  /**
   * Returns a new client on every call; nothing is cached.
   */
  public static AppSetClient createClient(Context context) {
    return new AppSetClientImpl(context);
  }
}
