package app.appset;

import tasks.TaskResult;

/**
 * Describes an AppSet ID client.
 */
public interface AppSetClient {
  /**
   * Gets AppSet ID client.
   *
   * @return the {@link TaskResult}
   */
  TaskResult getClient();

}
