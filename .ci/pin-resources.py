#!/usr/bin/env python3
"""Writes src/main/res/values/ids.xml (every R.id) and public.xml (each resource res defines, pinned to its
R.java value), so that aapt gives every resource the id the code was compiled with. Run from the root."""
import os, re
R = 'src/main/java/com/lordaria/yiaclient/activity/R.java'
RES = 'src/main/res'
values, cur = {}, None
for line in open(R, encoding='utf-8'):
    m = re.search(r'class (\w+) \{', line)
    if m:
        cur = m.group(1)
    for m in re.finditer(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line):
        if cur != 'styleable':
            values.setdefault(cur, {})[m.group(1)] = int(m.group(2), 0)
defined = {}
for d in sorted(os.listdir(RES)):
    kind = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(RES, d))):
        if kind != 'values':
            defined.setdefault(kind, set()).add(f.split('.')[0])
        elif f not in ('public.xml', 'ids.xml'):
            text = open(os.path.join(RES, d, f), encoding='utf-8').read()
            for t, n in re.findall(r'<(string|color|dimen|style|integer|bool|array|string-array|integer-array|attr|drawable)\b[^>]*\bname="([^"]+)"', text):
                t = {'string-array': 'array', 'integer-array': 'array'}.get(t, t)
                defined.setdefault(t, set()).add(n.replace('.', '_'))
names = {}
for d in os.listdir(RES):
    if d.startswith('values'):
        for f in os.listdir(os.path.join(RES, d)):
            for n in re.findall(r'<(?:style|declare-styleable)\b[^>]*\bname="([^"]+)"', open(os.path.join(RES, d, f), encoding='utf-8').read()):
                names[n.replace('.', '_')] = n
defined['id'] = set(values.get('id', {}))
os.makedirs(os.path.join(RES, 'values'), exist_ok=True)
with open(os.path.join(RES, 'values', 'ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in sorted(values.get('id', {})):
        out.write('    <item type="id" name="%s"/>\n' % n)
    out.write('</resources>\n')
with open(os.path.join(RES, 'values', 'public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t in sorted(values):
        for n, v in sorted(values[t].items(), key=lambda x: x[1]):
            if n in defined.get(t, ()):
                out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, names.get(n, n), v))
    out.write('</resources>\n')
