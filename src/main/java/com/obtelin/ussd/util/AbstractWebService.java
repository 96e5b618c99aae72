package com.obtelin.ussd.util;

import java.util.ArrayList;

import javax.xml.ws.Endpoint;

public abstract class AbstractWebService<T extends WebServiceListener>
{
    /**
    * Endpoint in which this web service is published
    */
   private Endpoint endpoint;

   /**
    * Endpoint address in which this web service is published
    */
   private String endpointAddress;

   /**
    * WebService listeners listening on events fired by the web service
    */
   private T[] webServiceListeners = null;

   /**
    * Creates a new instance of the web service
    *
    * @param endpointAddress
    *           The endpoint address in which the web service will be available
    * @exception IllegalArgumentException
    *               if the param value is null
    */
   protected AbstractWebService(final String endpointAddress)
   {
      if (endpointAddress == null)
      {
         throw new IllegalArgumentException();
      }

      this.endpointAddress = endpointAddress;
   }

   /**
    * Retrieves the endpoint address in which this web service is available
    *
    * @return The endpoint address in which this web service is available. It
    *         will return null if the web service is destroyed.
    */
   public String getAddress()
   {
      return this.endpointAddress;
   }

   /**
    * Indicates if the web service has been published
    *
    * @return True if the web service has been published, false otherwise
    */
   public boolean isPublished()
   {
      return (this.endpoint != null && this.endpoint.isPublished());
   }

   /**
    * Publish the web service in the endpoint address. If the web service
    * is already published than this method has no effect. If publishing
    * fails the endpoint is stopped.
    */
   public void publish()
   {
      if (this.endpoint == null)
      {
         this.endpoint = Endpoint.publish(this.endpointAddress, this);
      }

      if (!this.isPublished())
      {
         this.stop();
      }
   }

   /**
    * Stops the execution of the endpoint. This method is invoked when some
    * error occurs or the web service is destroyed.
    */
   public void stop()
   {
      if (this.endpoint != null)
      {
         this.endpoint.stop();
         this.endpoint = null;
      }
   }

   /**
    * Add a new web service listener to the list of listeners
    *
    * @param webServiceListener
    *           The listener to add
    * @see WebServiceListener
    */
   @SuppressWarnings("unchecked")
   public void addWebServiceListener(final T webServiceListener)
   {
      if (this.webServiceListeners == null)
      {
         this.webServiceListeners = (T[]) new WebServiceListener[1];
         this.webServiceListeners[0] = webServiceListener;
      }
      else
      {
         T[] results = (T[]) new WebServiceListener[this.webServiceListeners.length + 1];
         System.arraycopy(this.webServiceListeners, 0, results, 0,
                          (this.webServiceListeners.length));
         // set last element
         results[results.length - 1] = webServiceListener;
         this.webServiceListeners = results;
      }
   }

   /**
    * Remove a web service listener from the list of listeners
    *
    * @param webServiceListener
    *           The listener to remove
    */
   @SuppressWarnings("unchecked")
   public void removeWebServiceListener(final T webServiceListener)
   {
      if (this.webServiceListeners == null || webServiceListener == null)
      {
         return;
      }

      final ArrayList<T> list = new ArrayList<T>((this.webServiceListeners.length - 1));

      for (int i = 0; i < this.webServiceListeners.length; i++)
      {
         if (this.webServiceListeners[i] != webServiceListener)
         {
            list.add(this.webServiceListeners[i]);
         }
      }

      if (list.size() < 1)
      {
         this.webServiceListeners = null;
      }
      else
      {
         this.webServiceListeners = (T[]) list.toArray(new WebServiceListener[list.size()]);
      }
   }

   /**
    * Retrieves the list of web service listeners on the web service
    *
    * @return The list of web service listeners
    * @see WebServiceListener
    */
   protected T[] getWebServiceListeners()
   {
      return this.webServiceListeners;
   }

   /**
    * In charge of destroying the web service. It will stop the web service
    * endpoint, and remove internal allocated resources. All web service
    * listeners will be removed without notification.
    */
   public void destroy()
   {
      this.stop();
      this.endpoint = null;
      this.endpointAddress = null;
      this.webServiceListeners = null;
   }

}
