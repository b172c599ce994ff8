package in.zalterex.http.model;

import com.a.a.a.d_2;
import com.a.a.a.g;
import com.a.a.a.j;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SignUp$Response$$JsonObjectMapper extends JsonMapper<SignUp.Response> {
  @Override
  public SignUp.Response parse(g jsonParser) throws IOException {
    SignUp.Response instance = new SignUp.Response();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // Input that is not an object gives null, not an empty Response.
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
  public void parseField(SignUp.Response instance, String fieldName, g jsonParser) throws IOException {
    // Keys other than these six are left unset, so token or userName may be null after parsing.
    if ("first_name".equals(fieldName)) {
      instance.firstName = jsonParser.a((String) null);
    } else if ("last_name".equals(fieldName)) {
      instance.lastName = jsonParser.a((String) null);
    } else if ("product_ids".equals(fieldName)) {
      // A non-array value sets productIds to null. An empty array gives a zero-length array
      // instead.
      if (jsonParser.c() == j.START_ARRAY) {
        List<String> collection1 = new ArrayList<String>();
        while (jsonParser.a() != j.END_ARRAY) {
          String collection1Entry1;
          collection1Entry1 = jsonParser.a((String) null);
          collection1.add(collection1Entry1);
        }
        instance.productIds = collection1.toArray(new String[collection1.size()]);
      } else {
        instance.productIds = null;
      }
    } else if ("purchase_at".equals(fieldName)) {
      instance.purchaseAt = jsonParser.a((String) null);
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.a((String) null);
    } else if ("user_name".equals(fieldName)) {
      instance.userName = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(SignUp.Response object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    // Null fields are omitted rather than written as JSON null.
    if (object.firstName != null) {
      jsonGenerator.a("first_name", object.firstName);
    }
    if (object.lastName != null) {
      jsonGenerator.a("last_name", object.lastName);
    }
    String[] lister = object.productIds;
    if (lister != null) {
      jsonGenerator.a("product_ids");
      jsonGenerator.a();
      // Null entries are skipped. For example, {"x", null} is written as ["x"], one element
      // shorter.
      for (String listerEntry1 : lister) {
        if (listerEntry1 != null) {
          jsonGenerator.b(listerEntry1);
        }
      }
      jsonGenerator.b();
    }
    if (object.purchaseAt != null) {
      jsonGenerator.a("purchase_at", object.purchaseAt);
    }
    if (object.token != null) {
      jsonGenerator.a("token", object.token);
    }
    if (object.userName != null) {
      jsonGenerator.a("user_name", object.userName);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
