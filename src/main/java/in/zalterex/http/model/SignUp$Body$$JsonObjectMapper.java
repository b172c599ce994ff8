package in.zalterex.http.model;

import com.a.a.a.d_2;
import com.a.a.a.g;
import com.a.a.a.j;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SignUp$Body$$JsonObjectMapper extends JsonMapper<SignUp.Body> {
  @Override
  public SignUp.Body parse(g jsonParser) throws IOException {
    SignUp.Body instance = new SignUp.Body();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // Input that is not an object gives null, not an empty Body.
    if (jsonParser.c() != j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(SignUp.Body instance, String fieldName, g jsonParser) throws IOException {
    // Keys other than these eight leave the instance untouched.
    if ("address".equals(fieldName)) {
      instance.address = jsonParser.a((String) null);
    } else if ("email".equals(fieldName)) {
      instance.email = jsonParser.a((String) null);
    } else if ("first_name".equals(fieldName)) {
      instance.firstName = jsonParser.a((String) null);
    } else if ("last_name".equals(fieldName)) {
      instance.lastName = jsonParser.a((String) null);
    } else if ("mobile".equals(fieldName)) {
      instance.mobile = jsonParser.a((String) null);
    } else if ("password".equals(fieldName)) {
      instance.password = jsonParser.a((String) null);
    } else if ("product_ids".equals(fieldName)) {
      // Any value other than an array, JSON null included, sets productIds to null rather than to
      // an empty array.
      if (jsonParser.c() == j.START_ARRAY) {
        List<String> collection1 = new ArrayList<String>();
        while (jsonParser.a() != j.END_ARRAY) {
          String collection1Entry1;
          collection1Entry1 = jsonParser.a((String) null);
          collection1.add(collection1Entry1);
        }
        // An empty JSON array yields a zero-length array, which stays distinct from the null case.
        instance.productIds = collection1.toArray(new String[collection1.size()]);
      } else {
        instance.productIds = null;
      }
    } else if ("user_name".equals(fieldName)) {
      instance.userName = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(SignUp.Body object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    // Null fields are omitted, so an unset field and a missing key look the same to the receiver.
    if (object.address != null) {
      jsonGenerator.a("address", object.address);
    }
    if (object.email != null) {
      jsonGenerator.a("email", object.email);
    }
    if (object.firstName != null) {
      jsonGenerator.a("first_name", object.firstName);
    }
    if (object.lastName != null) {
      jsonGenerator.a("last_name", object.lastName);
    }
    if (object.mobile != null) {
      jsonGenerator.a("mobile", object.mobile);
    }
    if (object.password != null) {
      jsonGenerator.a("password", object.password);
    }
    String[] lister = object.productIds;
    if (lister != null) {
      jsonGenerator.a("product_ids");
      jsonGenerator.a();
      // Null entries are dropped. For example, {"a", null, "b"} is sent as ["a","b"], so positions
      // after a null shift down.
      for (String listerEntry1 : lister) {
        if (listerEntry1 != null) {
          jsonGenerator.b(listerEntry1);
        }
      }
      jsonGenerator.b();
    }
    if (object.userName != null) {
      jsonGenerator.a("user_name", object.userName);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
