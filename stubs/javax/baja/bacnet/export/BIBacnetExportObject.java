// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.export;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ChangeListError;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RangeData;
import javax.baja.bacnet.io.RangeReference;
import javax.baja.bacnet.io.RejectException;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;

/** An object that the local device exports to BACnet clients and hands their requests to. */
public interface BIBacnetExportObject
{
  BObject getObject();
  BOrd getObjectOrd();
  void setObjectOrd(BOrd ord, Context cx);
  BBacnetObjectIdentifier getObjectId();
  String getObjectName();
  PropertyValue readProperty(PropertyReference ref) throws RejectException;
  PropertyValue[] readPropertyMultiple(PropertyReference[] refs) throws RejectException;
  RangeData readRange(RangeReference ref) throws RejectException;
  ErrorType writeProperty(PropertyValue value) throws BacnetException;
  ChangeListError addListElements(PropertyValue value) throws BacnetException;
  ChangeListError removeListElements(PropertyValue value) throws BacnetException;
}
