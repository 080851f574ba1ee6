package org.apache.spark.ui

import java.net.{InetSocketAddress, URL, URLEncoder}
import javax.servlet.http.{HttpServlet, HttpServletResponse}

import scala.io.Source

import org.eclipse.jetty.server.{Server, ServerConnector}
import org.eclipse.jetty.servlet.{ServletContextHandler, ServletHolder}

/** Overrides the container's doGet through the alias, so it compiles only while the alias is the javax type. */
class GreetingServlet extends HttpServlet {
  override def doGet(req: ServletCompat.HttpServletRequest, resp: HttpServletResponse): Unit = {
    resp.setContentType("text/plain;charset=utf-8")
    resp.getWriter.print(s"hello ${req.getParameter("name")}")
  }
}

/** Serves GreetingServlet with embedded Jetty on 127.0.0.1, requests it once for each argument and prints each answer. */
object ServletCompatExample {

  def start(): Server = {
    val server = new Server(new InetSocketAddress("127.0.0.1", 0))
    val context = new ServletContextHandler()
    context.addServlet(new ServletHolder(new GreetingServlet), "/greet")
    server.setHandler(context)
    server.start()
    server
  }

  def greet(server: Server, name: String): String = {
    val port = server.getConnectors()(0).asInstanceOf[ServerConnector].getLocalPort
    val source = Source.fromURL(new URL(s"http://127.0.0.1:$port/greet?name=${URLEncoder.encode(name, "UTF-8")}"), "UTF-8")
    try source.mkString finally source.close()
  }

  def main(args: Array[String]): Unit = {
    val server = start()
    try args.foreach(name => println(greet(server, name)))
    finally server.stop()
  }
}
