package oracle.olap.awm.util.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The connect job turns the service a user types into the driver's URL. */
class ConnectionDetailsTest
{
  @Test
  void serviceFormsGiveTheDriverUrl()
  {
    // host:port:sid gives a thin URL, a bare name gives oci8, and a full jdbc: URL passes through
    // unchanged.
    assertEquals("jdbc:oracle:thin:@localhost:1521:orcl",
                 new ConnectionDetails("scott", "tiger", "localhost:1521:orcl").getUrl());
    assertEquals("jdbc:oracle:oci8:@orcl", new ConnectionDetails("scott", "tiger", "orcl").getUrl());
    assertEquals("jdbc:h2:mem:x", new ConnectionDetails("scott", "tiger", "jdbc:h2:mem:x").getUrl());
  }
}
