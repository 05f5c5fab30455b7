/* Stand-in for the maker's application container (not available): the console runtime that can
   host an application (none here; an application started on its own gets none). */
package oracle.sysman.emSDK.client.integration;

public interface ClientRuntime
{
}
