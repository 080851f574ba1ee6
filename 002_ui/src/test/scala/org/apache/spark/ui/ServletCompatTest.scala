/*
 * Starts the example's embedded Jetty server, sends one real greeting request, checks the reply,
 * and always stops the server.
 */
package org.apache.spark.ui

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ServletCompatTest {

  @Test
  def realRequestReachesServletWrittenAgainstTheAlias(): Unit = {
    val server = ServletCompatExample.start()
    // The space in the name must survive URL encoding and the servlet's parameter decoding.
    try assertEquals("hello Ada Lovelace", ServletCompatExample.greet(server, "Ada Lovelace"))
    finally server.stop()
  }
}
